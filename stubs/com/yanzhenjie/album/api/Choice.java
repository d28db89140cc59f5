// Replacement of the unserved-for-AndroidX library Album: the first step of a pick, choosing one file or several.
package com.yanzhenjie.album.api;

import android.content.Context;

public class Choice {
    private final Context context;
    private final int mediaType;

    public Choice(Context context, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    public ChoiceWrapper multipleChoice() {
        return new ChoiceWrapper(context, mediaType, Integer.MAX_VALUE);
    }

    public ChoiceWrapper singleChoice() {
        return new ChoiceWrapper(context, mediaType, 1);
    }
}
