// Replacement of the unserved-for-AndroidX library Album: lists the folder's images or videos and writes their thumbnails.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the AlbumFile list for a pick: pick lists the plain files of folder() sorted by name,
 * keeps those whose extension maps to an image/ or video/ mime type (by media type) that the
 * filter does not reject, and stops at count. Each image is decoded subsampled and each video
 * gives its first frame, which thumbnail shrinks and writes as a JPEG under the cache dir.
 */
final class MediaFolder {
    private static final int THUMB_SIZE = 360;
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(
            Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"),
            Map.entry("gif", "image/gif"), Map.entry("webp", "image/webp"), Map.entry("bmp", "image/bmp"),
            Map.entry("heic", "image/heic"), Map.entry("mp4", "video/mp4"), Map.entry("3gp", "video/3gpp"),
            Map.entry("webm", "video/webm"), Map.entry("mkv", "video/x-matroska"), Map.entry("mov", "video/quicktime"));

    private MediaFolder() {
    }

    static File folder(Context context) {
        String dir = System.getProperty("album.dir");
        return dir != null && !dir.isEmpty() ? new File(dir) : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Picks with no screen at all: the first count matching files by name are returned, where the
     * Album library opens its own gallery activity and lets the user choose from the device's
     * media.
     */
    static ArrayList<AlbumFile> pick(Context context, int mediaType, Filter<String> mimeTypeFilter, int count) {
        ArrayList<AlbumFile> picked = new ArrayList<>();
        File folder = folder(context);
        File[] files = folder == null ? null : folder.listFiles(File::isFile);
        if (files == null) return picked;
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        String prefix = mediaType == AlbumFile.TYPE_VIDEO ? "video/" : "image/";
        for (File file : files) {
            if (picked.size() >= count) break;
            String mime = mimeType(file);
            if (mime == null || !mime.startsWith(prefix)) continue;
            if (mimeTypeFilter != null && mimeTypeFilter.filter(mime)) continue;
            picked.add(mediaType == AlbumFile.TYPE_VIDEO ? video(context, file, mime) : image(context, file, mime));
        }
        return picked;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MIME_TYPES.get(ext);
        return mime != null ? mime : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    private static AlbumFile image(Context context, File file, String mime) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMB_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        return new AlbumFile(file.getPath(), mime, AlbumFile.TYPE_IMAGE, file.length(), 0, thumbnail(context, file, bitmap));
    }

    private static AlbumFile video(Context context, File file, String mime) {
        long duration = 0;
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) duration = Long.parseLong(ms);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            // Not a readable video: no duration, no thumbnail.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new AlbumFile(file.getPath(), mime, AlbumFile.TYPE_VIDEO, file.length(), duration, thumbnail(context, file, frame));
    }

    /** The picture scaled to THUMB_SIZE at most, as a JPEG under the cache dir; null without a picture. */
    private static String thumbnail(Context context, File source, Bitmap bitmap) {
        if (bitmap == null) return null;
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > THUMB_SIZE) {
            float scale = THUMB_SIZE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File dir = new File(context.getCacheDir(), "album-thumbs");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File thumb = new File(dir, Integer.toHexString(source.getPath().hashCode()) + "_" + source.lastModified() + ".jpg");
        try (OutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
