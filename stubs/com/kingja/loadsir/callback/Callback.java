// Replacement of the unserved library LoadSir: one page state, whose view is inflated from the layout onCreateView names.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {
    /** The layout shown for this state. */
    public abstract int onCreateView();

    /** Told when the user taps a state view, so the page can load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
