// Replacement of the unserved-for-AndroidX library Album: how the app loads a picture into an ImageView.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
