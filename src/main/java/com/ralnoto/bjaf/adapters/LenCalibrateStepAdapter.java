/*
 * Shows numbered calibration steps, one row per step, highlighting the current step and disabling
 * later ones. A lens count n gives n-1 steps, so 4 lenses show steps 1 to 3, and fewer than three
 * lenses show nothing.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

public class LenCalibrateStepAdapter extends RecyclerView.Adapter<LenCalibrateStepAdapter.ViewHolder> {
    private int mLenCount = 0;
    private int mCurrentStep = 1;
    public LenCalibrateStepAdapter(int lenCount) {
        mLenCount = lenCount;
    }

    /**
     * Rebinds every row because both the selected and the enabled flags depend on the step.
     */
    public void setCurrentStep(int step) {
        mCurrentStep = step;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LenCalibrateStepAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_len_calibrate_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LenCalibrateStepAdapter.ViewHolder holder, int position) {

        // Example with 4 lenses and step 2: step 2 is selected, steps 1 and 2 are enabled, and
        // step 3 is disabled.
        if (position >= 0 && position < mLenCount - 1) {
            holder.tvStep.setText(String.valueOf(position + 1));
            if ((position + 1) == mCurrentStep) {
                holder.tvStep.setSelected(true);
            } else {
                holder.tvStep.setSelected(false);
            }
            if ((position + 1) > mCurrentStep) {
                holder.tvStep.setEnabled(false);
            } else {
                holder.tvStep.setEnabled(true);
            }

            // The last step hides its separator so no split point trails the final number.
            if (position + 1 == (mLenCount - 1)) {
                holder.ivSplitPoint.setVisibility(View.GONE);
            } else {
                holder.ivSplitPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mLenCount > 2 ? mLenCount - 1 : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStep;
        ImageView ivSplitPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStep = itemView.findViewById(R.id.tv_step);
            ivSplitPoint = itemView.findViewById(R.id.iv_split_point);
        }
    }
}
