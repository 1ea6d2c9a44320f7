/*
 * Shows renewal plans in a full-width dialog anchored to the bottom of the screen, puts the chosen
 * plan's product name in the title and passes the chosen index to the owner's listener on confirm.
 * The constructor builds the views, and the data arrive later through
 * setCloudServiceMallListJsonParse, which creates the adapter whose selection callback updates
 * selectPosition and the title.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.CloudStorageRenewListAdapter;
import com.ralnoto.bjaf.json.CloudServiceMallListJsonParse;

public class CloudStorageRenewListDialog extends Dialog implements View.OnClickListener {
    RecyclerView rvCloudStorageRenewList;
    CloudServiceMallListJsonParse cloudServiceMallListJsonParse = null;
    CloudStorageRenewListAdapter cloudStorageRenewListAdapter;
    TextView tvTitle;
    TextView tvCancel;
    TextView tvConfirm;
    OnClickListener onClickListener;

    /**
     * Index into getData() of the chosen plan; it starts at 0 to match the first item placed in
     * the title, and is still 0 on confirm if nothing was tapped.
     */
    private int selectPosition;

    public CloudStorageRenewListDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.DialogTheme);
        this.onClickListener = onClickListener;
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_cloud_storage_renew_list);
        rvCloudStorageRenewList = findViewById(R.id.rv_cloud_storage_renew_list);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The field is still null at this point, so this call builds no adapter and the list stays
        // empty until a caller passes data.
        setCloudServiceMallListJsonParse(cloudServiceMallListJsonParse);
        rvCloudStorageRenewList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The transparent drawable replaces the theme's window background, and the wrap-content
        // height with bottom gravity keeps the dialog against the bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setCloudServiceMallListJsonParse(CloudServiceMallListJsonParse cloudServiceMallListJsonParse) {
        this.cloudServiceMallListJsonParse = cloudServiceMallListJsonParse;
        if (cloudServiceMallListJsonParse != null) {
            // Each call builds a new adapter but leaves selectPosition unchanged, so an index
            // chosen in earlier data carries over into the new list.
            cloudStorageRenewListAdapter = new CloudStorageRenewListAdapter(getContext(), cloudServiceMallListJsonParse.getData(), new CloudStorageRenewListAdapter.OnClickListener() {
                @Override
                public void onSelect(int position) {
                    selectPosition = position;
                    tvTitle.setText(cloudServiceMallListJsonParse.getData().get(position).getProduct_name());
                }
            });
            rvCloudStorageRenewList.setAdapter(cloudStorageRenewListAdapter);
            if (cloudServiceMallListJsonParse.getData().size() > 0) {
                tvTitle.setText(cloudServiceMallListJsonParse.getData().get(0).getProduct_name());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener both buttons do nothing, and in neither case does the dialog dismiss
        // itself.
        if (onClickListener == null) return;
        switch (view.getId()) {
            case R.id.tv_cancel:
                onClickListener.onClickCancel();
                break;
            case R.id.tv_confirm:
                onClickListener.onClickConfirm(selectPosition);
                break;
        }
    }

    public interface OnClickListener {
        void onClickCancel();
        void onClickConfirm(int position);
    }
}
