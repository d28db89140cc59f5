/*
 * Keeps registered scroll views at the same relative horizontal position. Each client gets this
 * manager as its scroll listener, so a scroll in any client reports here. A horizontal change
 * becomes a fraction of that view's scrollable width, and the fraction is applied to every other
 * client that is a HorizontalScrollView. Vertical-only changes are not passed on.
 */
package com.bribevex.widget.views.scroll;

import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * 统一水平滚动管理
 */
public class SyncScrollManager implements ScrollListener {

    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_VERTICAL = 1 << 1;

    private ArrayList<ScrollNotifier> clients = new ArrayList<ScrollNotifier>(4);
    /**
     * Set while the manager is moving other clients, so the scrollTo calls on targets, which
     * report back here, are ignored instead of starting another round.
     */
    private volatile boolean isSyncing = false;
    private int scrollType = SCROLL_HORIZONTAL;

    public void addScrollClient(final ScrollNotifier client) {
        clients.add(client);
        client.setScrollListener(this);
    }


    @Override
    public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
        if (isSyncing) {
            return;
        }
        isSyncing = true;
        //根据滚动距离判断滚动模式
        if (l != oldl) {
            scrollType = SCROLL_HORIZONTAL;
        } else if (t != oldt) {
            scrollType = SCROLL_VERTICAL;
        } else {
            //滑动距离都没变，滑动已经停止
            isSyncing = false;
            return;
        }

        //计算当前滚动的scrollview滚动比例
        SyncedHorizontalScrollView source = (SyncedHorizontalScrollView) who;
        int mTotalWidth = source.getChildAt(0).getMeasuredWidth(); //父容器总长度
        // Example: a child 1000 wide in a view 400 wide, with l = 300, gives 300 / 600 = 0.5. A
        // target with a child 800 wide and width 300 is then scrolled to 0.5 × 500 = 250.
        float percentage = l / (float) (mTotalWidth - who.getWidth());


        // 对各个成员发出滚动进度,对每一个不是正在做手势拖动的同步滚动
        for (final ScrollNotifier r : clients) {
            View target = (View) r;
            if (target == who || scrollType != SCROLL_HORIZONTAL) {
                continue;
            }
            if (target instanceof  HorizontalScrollView){
                SyncedHorizontalScrollView sh = (SyncedHorizontalScrollView) target;
                View temp = sh.getChildAt(0);
                int width = temp.getMeasuredWidth();
                target.scrollTo((int) (percentage * (width - target.getWidth())), t);
            }

        }
        isSyncing = false;
    }

}
