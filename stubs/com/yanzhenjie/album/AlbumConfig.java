// Replacement of the unserved-for-AndroidX library Album: the settings given to Album.initialize.
package com.yanzhenjie.album;

import android.content.Context;

import java.util.Locale;

public class AlbumConfig {
    private final Context context;
    private final Locale locale;
    private final AlbumLoader albumLoader;

    private AlbumConfig(Builder builder) {
        context = builder.context;
        locale = builder.locale;
        albumLoader = builder.albumLoader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static class Builder {
        private final Context context;
        private Locale locale = Locale.getDefault();
        private AlbumLoader albumLoader;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder setAlbumLoader(AlbumLoader loader) {
            albumLoader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
