/*
 * Spaces items in a RecyclerView grid by giving each one a right and a bottom offset, leaving the
 * right off the last column and the bottom off the last row so no gap trails the grid's edges. The
 * span count is read from a GridLayoutManager or StaggeredGridLayoutManager on the first
 * getItemOffsets call and cached. isVertical picks the orientation, and in horizontal grids the
 * column and row tests swap formulas. Positions are mapped to cells with position modulo
 * spanCount, so each item is treated as filling exactly one span.
 */
package com.bribevex.widget.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDecoration extends RecyclerView.ItemDecoration{

    /**
     * Pixel offsets written into outRect: spaceH goes on the right edge, spaceV on the bottom
     * edge.
     */
    int spaceH = 0;
    int spaceV = 0;

    /**
     * Zero means not yet read; once cached it is never reread. Only the two grid managers set it,
     * and with 0 the modulo tests below would divide by zero.
     */
    int spanCount = 0;

    public GridDecoration(int spaceH, int spaceV) {
        this.spaceH = spaceH;
        this.spaceV = spaceV;
    }
    /*
    items[] 0,1,2,3,4,5 每行3列  spaceV=6   spaceH=4     (1)col+1%3 !=0
    _____________                                              no use
   |   |  0|   |  1|   |  2|                          ______  ______ ______
   |___ ___|___ ___|___ ___|                         |      |      |      |
      0       4       8                              0|______|______|______|12
   |   |  3|   |  4|   |  5|        ====>==>         |      |      |      |
   |___|___|___|___|___|___|                         |______|______|______|24
      0       4       8                              0       8     18     24
   |   |   |   |   |   |   |                          last row             items%3 !=0
   |___|___|___|___|___|___|
      0       4       8
    */

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childPos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        if(spanCount==0){
            if(parent.getLayoutManager() instanceof  GridLayoutManager){
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            }else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager){
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            }
        }

        // Vertical grid, spanCount 3: positions 2 and 5 end their rows and get right 0.
        if(isLastColumn(parent,childPos,spanCount,count)){
            outRect.right = 0;
        }else{
            outRect.right = spaceH;
        }

        // Vertical grid, count 7, spanCount 3: position 5 gives 3+3=6, below 7, so it keeps
        // spaceV; position 6 gives 6+3=9, so it gets bottom 0.
        if(isLastRow(parent,childPos,spanCount,count)){
            outRect.bottom = 0;
        }else {
            outRect.bottom = spaceV;
        }
    }

    /**
     * Any manager other than the two grid types is treated as horizontal.
     */
    private boolean isVertical(RecyclerView parent){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            return manager.getOrientation() == OrientationHelper.VERTICAL;
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager)layoutManager;
            return manager.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        }
        return false;
    }

    /**
     *
     * @param position    item的下标
     * @param spanCount   一共有的俩数
     * @param count       总的个数
     */
    private boolean isLastColumn(RecyclerView parent,int position,int spanCount,int count){
        if(isVertical(parent)){
            // An item ends its row when position+1 is a multiple of spanCount; the last item of a
            // short final row, such as position 6 of 7 with spanCount 3, does not match and keeps
            // its right spacing.
            if((position+1)%spanCount == 0){
                return true;
            }
        }else{
            // Horizontal grids fill columns top to bottom. With count 7 and spanCount 3, the
            // last column starts at 6, so only position 6 counts.
            if((position - position%spanCount + spanCount) >= count){
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same two formulas as isLastColumn with their orientations swapped.
     */
    private boolean isLastRow(RecyclerView parent,int position,int spanCount,int count){
        if(isVertical(parent)){
            // position - position%spanCount is the start of the item's row; the row is last when
            // the next row's start reaches count, e.g. count 6, spanCount 3: positions 3, 4 and 5.
            if((position - position%spanCount + spanCount) >= count){
                return true;
            }
        }else{
            // In a horizontal grid an item sits in the bottom row when it is the final slot of its
            // column.
            if((position+1)%spanCount == 0){
                return true;
            }
        }
        return false;
    }


}
