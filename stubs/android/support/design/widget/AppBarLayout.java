// Stand-in for the support library class that the served SmartRefreshLayout AAR (built on the support library) refers to: the AndroidX class under the old name.
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }
}
