package com.evnelio.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that can show footer views below its items, each across the whole width (the
 * "loading more" row of the product grids). addFooterView must come before setAdapter. The
 * footers are extra cells at the end: the last row of items is filled up with empty cells, then
 * each footer takes a row, in its first cell a holder as wide as the grid and in the others empty
 * cells as tall as the holder.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> footerViews = new ArrayList<>();
    private FooterAdapter footerAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View view) {
        FullWidthLayout holder = new FullWidthLayout(getContext());
        holder.addView(view);
        footerViews.add(holder);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
        }
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is only known after measuring; the cell count follows it.
        if (footerAdapter != null && footerAdapter.setColumns(getNumColumns())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Holds a footer and measures as wide as the grid's content, so it spans every column from the
     * first one.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int fullWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getListPaddingLeft() - getListPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the cell before it in its row: the last item on the last item row,
     * the footer holder on a footer row. The grid starts each row below the previous row's last
     * cell, so the fillers must not be shorter.
     */
    private static class FillerView extends View {

        FillerView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid adds a cell before measuring it, and fills a row from its first column.
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * The caller's adapter, then filler cells to the end of its last row, then one row per footer.
     */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private int columns = 1;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            setColumns(getNumColumns());
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        /**
         * Returns true when the count changed.
         */
        boolean setColumns(int numColumns) {
            int newColumns = Math.max(numColumns, 1);
            if (newColumns == columns) {
                return false;
            }
            columns = newColumns;
            notifyDataSetChanged();
            return true;
        }

        private int itemCellCount() {
            int count = adapter.getCount();
            if (footerViews.isEmpty() || count % columns == 0) {
                return count;
            }
            return count + columns - count % columns;
        }

        @Override
        public int getCount() {
            return itemCellCount() + footerViews.size() * columns;
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Footers and fillers are never recycled into item cells. A footer holder is marked as
            // such, so the grid keeps it instead of dropping it as a skipped scrap view.
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getItemViewType(position);
            }
            int itemCells = itemCellCount();
            if (position >= itemCells && (position - itemCells) % columns == 0) {
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < adapter.getCount() && adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getView(position, convertView, parent);
            }
            int itemCells = itemCellCount();
            if (position >= itemCells && (position - itemCells) % columns == 0) {
                return footerViews.get((position - itemCells) / columns);
            }
            return new FillerView(getContext());
        }
    }
}
