/*
 * Lays out its visible children as a grid of equally sized cells. onMeasure sizes every child to
 * the largest child's width and height and stores these in columnWidth and rowHeight. onLayout
 * then uses them to choose the column count whose horizontal and vertical gaps come closest in
 * size. Gone children are skipped both when sizing and when placing, and cells are filled row by
 * row.
 */
package com.selsafen.mobileapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DashboardLayout extends ViewGroup {
    /**
     * Largest measured child width and height, reset and recomputed on each measure pass.
     */
    private int columnWidth = 0;
    private int rowHeight = 0;

    public DashboardLayout(Context context) {
        super(context, null);
    }

    public DashboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Layout

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        // Only children that are not GONE take a cell.
        int vcount = 0;
        final int childCount = getChildCount();
        for(int i = 0;i < childCount;i++) {
        	View child = getChildAt(i);
        	if(child.getVisibility() != View.GONE)
        		vcount++;
        }

        if (vcount == 0) return;

        int cols = 1;
        int rows;

        // Try to use all the available space without being too lopsided
        int bestSpaceDiff = Integer.MAX_VALUE;

        for (cols = 1; true; cols++) {
            // Rows needed to hold vcount cells: 7 children in 3 columns need (7 - 1) / 3 + 1 = 3
            // rows.
            rows = (vcount - 1) / cols + 1;

            // Visualize the spacings between views
            // |   |   |
            //  - - - -
            //   | | |
            int hSpace = (width - columnWidth * cols) / (cols + 1);
            int vSpace = (height - rowHeight * rows) / (rows + 1);

            // The smaller the diff, the more "balanced" the cols/rows ratio is
            int spaceDiff = Math.abs(vSpace - hSpace);

            // If the grid is not completely filled, it is less balanced
            if (rows * cols != vcount) {
                // A partly filled grid is penalized tenfold, so a full grid wins unless the
                // partial one is far better balanced.
                spaceDiff *= 10;
            }

            // The search keeps adding columns while the balance improves and stops at the first
            // count that does not improve it.
            if (spaceDiff < bestSpaceDiff) {
                // Found a better match, try some more
                bestSpaceDiff = spaceDiff;
            } else {
                // No improvement: step back one column
                cols--;
                vcount = vcount - 1;
                rows = vcount / cols + 1;
                hSpace = (width - columnWidth * cols) / (cols + 1);
                vSpace = (height - rowHeight * rows) / (rows + 1);
                break;
            }

            // A single row cannot gain from more columns, so the search ends there.
            if(rows == 1)
            	break;
        }

        // Gaps are clamped at 0 when the cells need more room than is available.
        int hSpace = Math.max(0, (width - columnWidth * cols) / (cols + 1));
        int vSpace = Math.max(0, (height - rowHeight * rows) / (rows + 1));

        // Cell width once all gaps are removed; with the numbers above, (300 - 60) / 3 = 80.
        int hStride = (width - hSpace * (cols + 1)) / cols;
        int vStride = (height - vSpace * (rows + 1)) / rows;

        int col = 0;
        int row = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                child.layout(
                        col * hStride + (col + 1) * hSpace,
                        row * vStride + (row + 1) * vSpace,
                        (hSpace == 0 && col == cols - 1) ? r : col * hStride + (col + 1) * hSpace + hStride,
                        (vSpace == 0 && row == rows - 1) ? b : row * vStride + (row + 1) * vSpace + vStride);
                col++;
                if (col >= cols) {
                    col = 0;
                    row++;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset so sizes from an earlier pass do not carry over.
        columnWidth = 0;
        rowHeight = 0;

        // In the first pass each child picks its own size, up to the available size, so the
        // largest child can be found.
        int childWidthMS = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        int childHeightMS = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMS, childHeightMS);

                columnWidth = Math.max(columnWidth, child.getMeasuredWidth());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
        }

        // The second pass forces every child to the same cell size, which keeps the cells uniform.
        childWidthMS = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        childHeightMS = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);

        // Measure the children again, this time they are MeasureSpec.EXACTLY
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMS, childHeightMS);
            }
        }

        // Report the size of the largest child
        setMeasuredDimension(
                resolveSize(columnWidth, widthMeasureSpec),
                resolveSize(rowHeight, heightMeasureSpec)
        );
    }
}
