// Replacement of the unserved-for-AndroidX library Album: picks images or videos from one folder, without a picker screen.
package com.yanzhenjie.album;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.album.api.Choice;

/**
 * The folder is the system property album.dir, else the app's external Pictures dir
 * (Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)). start() lists the folder's files of the asked kind
 * (images or videos, told by extension), leaves out those the mime-type filter rejects, sorts them by name and hands
 * the first selectCount of them (1 for singleChoice) to onResult, each with a JPEG thumbnail written under the app's
 * cache dir; with no such file nothing is handed on. camera and columnCount only shape a picker screen, which this
 * replacement has not: they are taken and left unused.
 */
public final class Album {
    private static AlbumConfig config;

    private Album() {
    }

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }

    public static Choice image(Context context) {
        return new Choice(context, AlbumFile.TYPE_IMAGE);
    }

    public static Choice image(Fragment fragment) {
        return new Choice(fragment.requireContext(), AlbumFile.TYPE_IMAGE);
    }

    public static Choice video(Fragment fragment) {
        return new Choice(fragment.requireContext(), AlbumFile.TYPE_VIDEO);
    }
}
