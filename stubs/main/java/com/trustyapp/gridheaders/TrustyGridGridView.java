/*
 * Stand-in for the section-header grid (com.trustyapp.gridheaders, not served by any registry):
 * a GridView that, given a TrustyGridSimpleAdapter, groups the items under headers. Each section
 * starts on a new row with its header spanning the row; the cells a header or a short last row
 * leave free hold empty views. Item clicks report the item's position in the adapter.
 */
package com.trustyapp.gridheaders;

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

public class TrustyGridGridView extends GridView {
    private SectionAdapter mSectionAdapter;
    /**
     * The column count asked for (AUTO_FIT is negative). No initializer: GridView's constructor
     * sets it through setNumColumns before this class's initializers would run.
     */
    private int mRequestedColumns;

    public TrustyGridGridView(Context context) {
        super(context);
    }

    public TrustyGridGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrustyGridGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mSectionAdapter != null) {
            mSectionAdapter.detach();
            mSectionAdapter = null;
        }
        if (adapter instanceof TrustyGridSimpleAdapter) {
            int columns = mRequestedColumns > 0 ? mRequestedColumns : 1;
            mSectionAdapter = new SectionAdapter((TrustyGridSimpleAdapter) adapter, columns);
            super.setAdapter(mSectionAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        mRequestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSectionAdapter == null) {
                    listener.onItemClick(parent, view, position, id);
                } else if (mSectionAdapter.isEnabled(position)) {
                    listener.onItemClick(parent, view, mSectionAdapter.dataPosition(position), id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSectionAdapter != null && mRequestedColumns > 0) {
            mSectionAdapter.setColumns(mRequestedColumns);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto-fit the column count is known only now.
        if (mSectionAdapter != null && mRequestedColumns <= 0 && getNumColumns() > 0) {
            mSectionAdapter.setColumns(getNumColumns());
        }
    }

    /** Holds a header and spans the grid's width (the free cells to its right are empty). */
    private class HeaderFrame extends FrameLayout {
        HeaderFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = TrustyGridGridView.this.getWidth() - TrustyGridGridView.this.getPaddingLeft()
                    - TrustyGridGridView.this.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the cell left of it, since a grid row is as tall as its last cell.
     */
    private static class FillerView extends View {
        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class SectionAdapter extends BaseAdapter {
        private static final int KIND_ITEM = 0;
        private static final int KIND_HEADER = 1;
        private static final int KIND_FILLER = 2;

        private final TrustyGridSimpleAdapter mAdapter;
        private int mColumns;
        /** Per grid cell: its kind, and the adapter position of its item or its section's first item. */
        private final List<int[]> mCells = new ArrayList<>();

        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        SectionAdapter(TrustyGridSimpleAdapter adapter, int columns) {
            mAdapter = adapter;
            mColumns = columns;
            adapter.registerDataSetObserver(mObserver);
            rebuild();
        }

        void detach() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        void setColumns(int columns) {
            if (columns != mColumns) {
                mColumns = columns;
                rebuild();
                notifyDataSetChanged();
            }
        }

        private void rebuild() {
            mCells.clear();
            int count = mAdapter.getCount();
            int i = 0;
            while (i < count) {
                long headerId = mAdapter.getHeaderId(i);
                mCells.add(new int[]{KIND_HEADER, i});
                for (int c = 1; c < mColumns; c++) {
                    mCells.add(new int[]{KIND_FILLER, i});
                }
                int j = i;
                while (j < count && mAdapter.getHeaderId(j) == headerId) {
                    mCells.add(new int[]{KIND_ITEM, j});
                    j++;
                }
                int lastRow = (j - i) % mColumns;
                for (int c = lastRow; lastRow != 0 && c < mColumns; c++) {
                    mCells.add(new int[]{KIND_FILLER, j - 1});
                }
                i = j;
            }
        }

        int dataPosition(int position) {
            return mCells.get(position)[1];
        }

        @Override
        public int getCount() {
            return mCells.size();
        }

        @Override
        public Object getItem(int position) {
            int[] cell = mCells.get(position);
            return cell[0] == KIND_ITEM ? mAdapter.getItem(cell[1]) : null;
        }

        @Override
        public long getItemId(int position) {
            int[] cell = mCells.get(position);
            return cell[0] == KIND_ITEM ? mAdapter.getItemId(cell[1]) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] cell = mCells.get(position);
            return cell[0] == KIND_ITEM && mAdapter.isEnabled(cell[1]);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = mCells.get(position);
            switch (cell[0]) {
                case KIND_HEADER:
                    return mAdapter.getViewTypeCount();
                case KIND_FILLER:
                    return mAdapter.getViewTypeCount() + 1;
                default:
                    return mAdapter.getItemViewType(cell[1]);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = mCells.get(position);
            if (cell[0] == KIND_ITEM) {
                return mAdapter.getView(cell[1], convertView, parent);
            }
            if (cell[0] == KIND_FILLER) {
                View filler = convertView instanceof FillerView ? convertView : new FillerView(getContext());
                // Measured again each time, since the cell left of it may have changed.
                filler.forceLayout();
                return filler;
            }
            HeaderFrame frame = convertView instanceof HeaderFrame ? (HeaderFrame) convertView : new HeaderFrame(getContext());
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            View header = mAdapter.getHeaderView(cell[1], old, frame);
            if (header != old) {
                frame.removeAllViews();
                frame.addView(header);
            }
            return frame;
        }
    }
}
