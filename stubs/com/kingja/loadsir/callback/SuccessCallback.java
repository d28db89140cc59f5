// Replacement of the unserved library LoadSir: the content state, which shows the registered view itself.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    public int onCreateView() {
        return 0;
    }
}
