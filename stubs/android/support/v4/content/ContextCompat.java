// Stand-in for the support library class that the served SmartRefreshLayout AAR (built on the support library) refers to: the AndroidX class under the old name.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
