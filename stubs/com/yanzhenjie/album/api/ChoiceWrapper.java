// Replacement of the unserved-for-AndroidX library Album: a pick of up to selectCount files, run by start().
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class ChoiceWrapper extends BasicChoiceWrapper<ChoiceWrapper, ArrayList<AlbumFile>, String, ArrayList<AlbumFile>> {
    private final int mediaType;
    private int selectCount;

    ChoiceWrapper(Context context, int mediaType, int selectCount) {
        super(context);
        this.mediaType = mediaType;
        this.selectCount = selectCount;
    }

    public ChoiceWrapper selectCount(int count) {
        selectCount = count;
        return this;
    }

    /** Hands the first selectCount files of the folder to onResult at once (see Album); nothing when there are none. */
    @Override
    public void start() {
        ArrayList<AlbumFile> picked = MediaFolder.pick(context, mediaType, mimeTypeFilter, selectCount);
        if (!picked.isEmpty() && result != null) result.onAction(picked);
    }
}
