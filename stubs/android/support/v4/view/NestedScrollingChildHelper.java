// Stand-in for the support library class that the served SmartRefreshLayout AAR (built on the support library) refers to: the AndroidX class under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
