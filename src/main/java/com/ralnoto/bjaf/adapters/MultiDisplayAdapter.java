/*
 * Pages a RecyclerView over a list of strings, one page per entry or, in multi mode, one page per
 * group of four. A single shared GLFisheyeView is shown only on the page marked current. Binding
 * that page moves the view into its FrameLayout, and binding any other page empties its frame. The
 * setters only store state, so already bound pages change only when they are bound again.
 */
package com.ralnoto.bjaf.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;

import java.util.List;

public class MultiDisplayAdapter extends RecyclerView.Adapter<MultiDisplayAdapter.MultiDisplayViewHolder> {
    private final String TAG = "MultiDisplayAdapter";
    /**
     * Only the size of this list is used, to count pages.
     */
    private List<String> mDataList;
    private boolean mIsMulti;
    private GLFisheyeView mGlFisheyeView;
    /**
     * Starts at 0, so before setGL is called the first page is treated as current.
     */
    private int mPagePosition;
    public MultiDisplayAdapter(List<String> dataList) {
        mDataList = dataList;
    }
    @NonNull
    @Override
    public MultiDisplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_multi, parent,false);
        return new MultiDisplayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiDisplayViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);
        // With no view set yet, the current page's setGL returns at once and leaves the frame as
        // it was.
        if (position == mPagePosition) {
            holder.setGL(mGlFisheyeView);
        }
        else {
            holder.clearGL();
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        if (mIsMulti) {
            // Multi mode rounds up to whole pages of four: 9 entries give 9 / 4 = 2 plus 1 for the
            // remainder, so 3 pages; 8 entries give exactly 2.
            if (mDataList.size() % 4 > 0) {
                return mDataList.size() / 4 + 1;
            }
            else {
                return mDataList.size() / 4;
            }
        }
        else {
            return mDataList.size();
        }

    }

    /**
     * Moves the current page without replacing the stored GL view.
     */
    public void setGLPosition(int position) {
        mPagePosition = position;
    }

    public void setGL(int position, GLFisheyeView glFisheyeView) {
        Log.d(TAG, "setGL: " + position + " " + glFisheyeView);
        mPagePosition = position;
        mGlFisheyeView = glFisheyeView;
    }

    public void setMulti(boolean multi) {
        mIsMulti = multi;
    }

    public static class MultiDisplayViewHolder extends RecyclerView.ViewHolder {
        private final String TAG = "MultiDisplayViewHolder";
        FrameLayout flDisplay;

        public MultiDisplayViewHolder(@NonNull View itemView) {
            super(itemView);
            flDisplay = itemView.findViewById(R.id.fl_display);
        }

        public void setGL(GLFisheyeView glFisheyeView) {
            Log.d(TAG, "setGL: " + glFisheyeView);
            if (glFisheyeView == null) {
                return;
            }
            // A view can have only one parent, so it is detached first; the cast requires the
            // current parent to be a FrameLayout, and removeAllViews clears every child of that
            // parent, not only the GL view.
            FrameLayout parent = (FrameLayout) glFisheyeView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            flDisplay.removeAllViews();
            // flDisplay is emptied first so the GL view is its only child.
            flDisplay.addView(glFisheyeView);
        }

        public void clearGL() {
            Log.d(TAG, "clearGL: ");
            flDisplay.removeAllViews();
        }
    }
}
