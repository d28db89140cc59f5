// Replacement of the unserved-for-AndroidX library Album: one picked image or video file, with the facts the app reads.
package com.yanzhenjie.album;

public class AlbumFile {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final String path;
    private final String mimeType;
    private final int mediaType;
    private final long size;
    private final long duration;
    private final String thumbPath;

    public AlbumFile(String path, String mimeType, int mediaType, long size, long duration, String thumbPath) {
        this.path = path;
        this.mimeType = mimeType;
        this.mediaType = mediaType;
        this.size = size;
        this.duration = duration;
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** TYPE_IMAGE or TYPE_VIDEO. */
    public int getMediaType() {
        return mediaType;
    }

    /** In bytes. */
    public long getSize() {
        return size;
    }

    /** In milliseconds; 0 for an image or when unknown. */
    public long getDuration() {
        return duration;
    }

    /** A JPEG thumbnail written for this file, or null when none could be made. */
    public String getThumbPath() {
        return thumbPath;
    }
}
