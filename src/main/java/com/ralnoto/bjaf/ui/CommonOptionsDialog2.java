/*
 * Shows a screen-wide dialog pinned to the bottom, with a vertical single-choice list of
 * OptionsInfo items and, for DIALOG_TYPE_WITH_BUTTON, cancel and confirm buttons. Callers chain
 * the setters and then show it. onCreate reads all configured fields once, so setters called after
 * the first show have no visible effect. The list passed to setData is shared by reference with
 * OptionsListAdapter, which flips the isSelect flags when a row is tapped and reports each tap to
 * ISelectListener. Confirm later scans the same flags for the first selected index and hands it to
 * IClickListener together with a button code.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;

/**
 * 弹出选项
 */
public class CommonOptionsDialog2 extends Dialog implements View.OnClickListener {
    /**
     * Passed to setType. onCreate hides the button row for NO_BUTTON, and for WITH_BUTTON shows
     * the row and wires both buttons to this dialog's onClick.
     */
    public static final int DIALOG_TYPE_NO_BUTTON = 1;      //无按钮
    public static final int DIALOG_TYPE_WITH_BUTTON = 2;    //有按钮

    private TextView tvTitle, tvCancel, tvConfirm;
    private RecyclerView rvOptionsList;
    private RelativeLayout rlButton;

    /**
     * Any value other than the two type constants leaves the button row as the layout defines it
     * and attaches no click handlers to the buttons.
     */
    private int dialogType = DIALOG_TYPE_NO_BUTTON;
    private String mTitle = null;
    private String mCancelText = null;
    /**
     * Holds a resolved color value, not a resource id. 0 means unset, and onCreate then keeps the
     * layout's color; the same rule holds for mConfirmColor.
     */
    private int mCancelColor = 0;
    private String mConfirmText = null;
    private int mConfirmColor = 0;
    private ISelectListener mISelectListener = null;
    private IClickListener mIClickListener = null;
    private OptionsListAdapter mOptionsListAdapter = null;
    /**
     * The same list object is handed to the adapter, so selection changes made by row taps are
     * visible to the confirm handler without copying.
     */
    private ArrayList<OptionsInfo> mInfoArrayList = null;
    /**
     * Applied through setCanceledOnTouchOutside at the end of onCreate; false by default, so
     * touches outside the dialog do not close it.
     */
    private boolean canCancelOutsize = false;
    /**
     * When false, selected rows still change text color but the adapter never makes their tick
     * icon visible.
     */
    private boolean isShowTick = true;


    public CommonOptionsDialog2(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public CommonOptionsDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonOptionsDialog2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonOptionsDialog2 setType(int type) {
        dialogType = type;
        return this;
    }

    public CommonOptionsDialog2 setDialogTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Resolves the string resource immediately through the dialog's context, so the id must be
     * valid when this setter is called.
     */
    public CommonOptionsDialog2 setDialogTitle(int titleInt) {
        mTitle = getContext().getString(titleInt);
        return this;
    }

    public CommonOptionsDialog2 setData(ArrayList<OptionsInfo> arrayList) {
        mInfoArrayList = arrayList;
        return this;
    }

    public CommonOptionsDialog2 setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public CommonOptionsDialog2 setCancelText(int cancelIntText) {
        mCancelText = getContext().getString(cancelIntText);
        return this;
    }

    /**
     * Takes a color resource id and stores the resolved color. A color that resolves to 0 is
     * treated as unset and is not applied in onCreate.
     */
    public CommonOptionsDialog2 setCancelButtonColor(int color) {
        mCancelColor = getContext().getResources().getColor(color);
        return this;
    }

    public CommonOptionsDialog2 setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public CommonOptionsDialog2 setConfirmText(int confirmIntText) {
        mConfirmText = getContext().getString(confirmIntText);
        return this;
    }

    public CommonOptionsDialog2 setConfirmButtonColor(int color) {
        mConfirmColor = getContext().getResources().getColor(color);
        return this;
    }

    public CommonOptionsDialog2 setSelectListener(ISelectListener iSelectListener) {
        mISelectListener = iSelectListener;
        return this;
    }

    public CommonOptionsDialog2 setClickListener(IClickListener iClickListener) {
        mIClickListener = iClickListener;
        return this;
    }

    public CommonOptionsDialog2 setCanCancelOutsize(boolean isCan) {
        canCancelOutsize = isCan;
        return this;
    }

    public CommonOptionsDialog2 setShowTick(boolean isShwoTick) {
        isShowTick = isShwoTick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be looked up after setContentView; everything below configures them from
        // fields set earlier by the chained setters.
        setContentView(R.layout.dialog_common_opttions);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rvOptionsList = (RecyclerView) findViewById(R.id.rv_options_list);
        rlButton = (RelativeLayout) findViewById(R.id.rl_button);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        switch (dialogType) {
            case DIALOG_TYPE_NO_BUTTON:
                rlButton.setVisibility(View.GONE);
                break;
            case DIALOG_TYPE_WITH_BUTTON:
                rlButton.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(this);
                tvConfirm.setOnClickListener(this);
                break;
            default:
                break;
        }

        // A null title removes the title view from the layout; an empty string still shows the
        // view, with no text.
        if (mTitle == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }

        // Unset texts and colors keep whatever the layout provides for the two buttons.
        if (mCancelText != null) {
            tvCancel.setText(mCancelText);
        }
        if (mCancelColor != 0) {
            tvCancel.setTextColor(mCancelColor);
        }
        if (mConfirmText != null) {
            tvConfirm.setText(mConfirmText);
        }
        if (mConfirmColor != 0) {
            tvConfirm.setTextColor(mConfirmColor);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOptionsList.setLayoutManager(layoutManager);
        // The adapter receives the list reference and the select listener as they are at this
        // point; a listener set after the first show does not reach the adapter.
        mOptionsListAdapter = new OptionsListAdapter(mInfoArrayList, isShowTick, mISelectListener);
        rvOptionsList.setAdapter(mOptionsListAdapter);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Window window = getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // Width comes from the window's display metrics, so the dialog spans the full
                // screen width; gravity BOTTOM with y 0 places it on the bottom edge.
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                final int width = dm.widthPixels;// 屏幕宽度
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.y = 0;
                params.width = width;
                getWindow().setAttributes(params);
            }
        }
        setCanceledOnTouchOutside(canCancelOutsize);
    }

    @Override
    public void onClick(View v) {
        // The button codes -2 and -1 equal DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        // Neither branch dismisses the dialog; closing it is left to the listener.
        switch (v.getId()) {
            case R.id.tv_cancel: {
                if (mIClickListener != null) {
                    // Cancel passes -1 as the index, since no selection applies to it.
                    mIClickListener.onClick(this, -2, -1);
                }
            }
            break;

            case R.id.tv_confirm: {
                // Takes the first item whose isSelect is true, and stays -1 when the list is null,
                // empty or has nothing selected. For flags [false, true, false] it reports 1.
                int selectIndex = -1;
                if (mInfoArrayList != null) {
                    for (int i = 0; i < mInfoArrayList.size(); i++) {
                        if (mInfoArrayList.get(i).isSelect()) {
                            selectIndex = i;
                            break;
                        }
                    }
                }
                if (mIClickListener != null) {
                    mIClickListener.onClick(this, -1, selectIndex);
                }
            }
            break;
        }
    }

    /**
     * Binds each OptionsInfo to a row, colours selected rows differently and keeps at most one
     * item selected when rows are tapped, writing the flags straight into the shared list.
     */
    class OptionsListAdapter extends RecyclerView.Adapter<OptionsListAdapter.OptionsViewHolder> {
        private ISelectListener iSelectListener = null;
        private ArrayList<OptionsInfo> infoArrayList = null;
        private int selectColor = 0;
        private int unSelectColor = 0;
        private int unSelectColorSub = 0;
        private boolean isShwoTick = true;

        public OptionsListAdapter(ArrayList<OptionsInfo> infoArrayList, ISelectListener iSelectListener) {
            this.iSelectListener = iSelectListener;
            this.infoArrayList = infoArrayList;
        }

        public OptionsListAdapter(ArrayList<OptionsInfo> infoArrayList, boolean isShwoTick, ISelectListener iSelectListener) {
            this.iSelectListener = iSelectListener;
            this.isShwoTick = isShwoTick;
            this.infoArrayList = infoArrayList;
        }

        @NonNull
        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list_2, parent, false);
            // Colors are read here because the parent supplies the first usable context; since a
            // holder is always created before it is bound, they are set before any bind runs.
            selectColor = parent.getContext().getResources().getColor(R.color.ColorBlue);
            unSelectColor = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            unSelectColorSub = parent.getContext().getResources().getColor(R.color.ColorGrayNormal);
            return new OptionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // Out-of-range positions and null items return early, leaving the recycled row's
            // previous content in place.
            if (infoArrayList != null && position >= 0 && position < infoArrayList.size()) {
                OptionsInfo optionsInfo = infoArrayList.get(position);
                if (optionsInfo == null) {
                    return;
                }
                holder.tvOptionsName.setText(optionsInfo.getItemName());
                // The subtitle shows only for a non-null, non-empty string; otherwise it is set to
                // GONE so it takes no space.
                if (optionsInfo.getItemNameSub() != null && optionsInfo.getItemNameSub().length() != 0) {
                    holder.tvOptionsNameSub.setText(optionsInfo.getItemNameSub());
                    holder.tvOptionsNameSub.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOptionsNameSub.setVisibility(View.GONE);
                }
                // Selected rows use the select color for both lines. Unselected rows use a heavier
                // gray for the name and a lighter gray for the subtitle, and always hide the tick.
                if (optionsInfo.isSelect()) {
                    if (isShwoTick) {
                        holder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                    }
                    holder.tvOptionsName.setTextColor(selectColor);
                    holder.tvOptionsNameSub.setTextColor(selectColor);
                } else {
                    holder.ivSelectOptionsName.setVisibility(View.GONE);
                    holder.tvOptionsName.setTextColor(unSelectColor);
                    holder.tvOptionsNameSub.setTextColor(unSelectColorSub);
                }
            }
        }

        @Override
        public int getItemCount() {
            return infoArrayList == null ? 0 : infoArrayList.size();
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItemAll = null;
            TextView tvOptionsName = null, tvOptionsNameSub = null;
            ImageView ivSelectOptionsName = null;

            OptionsViewHolder(View itemView) {
                super(itemView);
                tvOptionsName = (TextView) itemView.findViewById(R.id.tv_options_name);
                tvOptionsNameSub = (TextView) itemView.findViewById(R.id.tv_options_name_sub);
                ivSelectOptionsName = (ImageView) itemView.findViewById(R.id.iv_select_options_name);
                llItemAll = (LinearLayout) itemView.findViewById(R.id.ll_item_all);

                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns NO_POSITION (-1) while layout is pending, so
                        // the range check guards the list access below.
                        int selectIndex = getAdapterPosition();
                        if (infoArrayList == null || selectIndex < 0 || selectIndex >= infoArrayList.size()) {
                            return;
                        }

                        // Tapping an unselected row makes it the only selected one: all flags are
                        // cleared, then this one is set. Example: flags [true, false, false],
                        // tapping row 2 gives [false, false, true] and onSelected(dialog, 2,
                        // true).
                        if (!infoArrayList.get(selectIndex).isSelect()) {
                            for (int i = 0; i < infoArrayList.size(); i++) {
                                infoArrayList.get(i).setSelect(false);
                            }
                            infoArrayList.get(selectIndex).setSelect(true);
                            // A full refresh is needed so the previously selected row, wherever it
                            // is, loses its highlight.
                            notifyDataSetChanged();
                            if (iSelectListener != null) {
                                iSelectListener.onSelected(CommonOptionsDialog2.this, selectIndex, true);
                            }
                        } else {
                            // Tapping the row that is already selected keeps it selected and only
                            // reports onSelected with isSelect false.
                            if (iSelectListener != null) {
                                iSelectListener.onSelected(CommonOptionsDialog2.this, selectIndex, false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Called on every row tap with the dialog, the tapped index and whether that tap newly
     * selected it.
     */
    public interface ISelectListener {
        /**
         * @param selectItem 改变选择的索引
         * @param isSelect   改变该索引是否为选中
         */
        void onSelected(DialogInterface dialog, int selectItem, boolean isSelect);
    }

    /**
     * buttonId is -2 for cancel and -1 for confirm. which is the selected index on confirm, or -1
     * when nothing is selected or cancel was pressed.
     */
    public interface IClickListener {
        void onClick(DialogInterface dialog, int buttonId, int which);
    }

    /**
     * One row of the options list. itemName defaults to an empty string and itemNameSub to null,
     * which hides the subtitle line.
     */
    public static class OptionsInfo {
        private String itemName = "";
        private String itemNameSub = null;
        private boolean isSelect = false;

        public OptionsInfo() {
        }

        public OptionsInfo(String itemName, String itemNameSub, boolean isSelect) {
            this.itemName = itemName;
            this.itemNameSub = itemNameSub;
            this.isSelect = isSelect;
        }

        /**
         * Leaves itemNameSub null, so rows built this way show no subtitle.
         */
        public OptionsInfo(String itemName, boolean isSelect) {
            this.itemName = itemName;
            this.isSelect = isSelect;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemNameSub() {
            return itemNameSub;
        }

        public void setItemNameSub(String itemNameSub) {
            this.itemNameSub = itemNameSub;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
