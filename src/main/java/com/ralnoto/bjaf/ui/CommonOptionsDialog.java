/*
 * Shows an Android dialog pinned to the bottom of the screen with a vertical single-choice list of
 * options, an optional title and an optional cancel/confirm button row. Callers set it up through
 * chained setters. Most of these only store a value that onCreate reads, so they must be called
 * before the dialog is first shown. The inner adapter handles selection by writing flags straight
 * into the caller's OptionsInfo objects. The confirm handler scans those same objects to find the
 * index it reports to the click listener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;

/**
 * 公用提示弹窗二
 * 底部选项列表
 *
 */
public class CommonOptionsDialog extends Dialog implements View.OnClickListener {

    /**
     * A value other than the two type constants matches no switch case in onCreate, so the button
     * row keeps its layout-defined visibility and gets no click handlers.
     */
    private int dialogType = DIALOG_TYPE_NO_BUTTON;
    private TextView tvTitle;
    private RecyclerView rvOptionsList;
    private RelativeLayout rlButton;
    private TextView tvCancel;
    private TextView tvConfirm;

    private String mTitle = null;
    private String mCancelText = null;
    /**
     * Zero means no colour was set, because onCreate only applies nonzero values. A colour
     * resource that resolves to 0 (fully transparent) is therefore ignored.
     */
    private int mCancelColor = 0;
    private String mConfirmText = null;
    private int mConfirmColor = 0;

    private ISelectListener mISelectListener = null;
    private IClickListener mIClickListener = null;
    private OptionsListAdapter mOptionsListAdapter = null;
    /**
     * The same list object goes to the adapter. Tapping rows changes the isSelect flags in the
     * caller's entries, and onClick later reads those flags back.
     */
    private ArrayList<OptionsInfo> mInfoArrayList = null;

    /**
     * Applied only at the end of onCreate, so changing it after the dialog has been created has no
     * effect.
     */
    private boolean canCancelOutsize = false;
    private boolean isShowTick = true;


    /**
     * Values for setType; DIALOG_TYPE_NO_BUTTON is the default.
     */
    public final static int DIALOG_TYPE_NO_BUTTON = 1;
    public final static int DIALOG_TYPE_WITH_BUTTON = 2;


    /**
     * 设置弹窗类型
     *
     * @param typeFlag DIALOG_TYPE_NO_BUTTON 按钮区隐藏<br/>DIALOG_TYPE_WITH_BUTTON 按钮区显示
     */
    public CommonOptionsDialog setType(int typeFlag) {
        dialogType = typeFlag;
        return this;
    }

    /**
     * 弹窗标题
     *
     * @param title String
     */
    public CommonOptionsDialog setDialogTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * 弹窗标题
     *
     * @param title int strings.xml id
     */
    public CommonOptionsDialog setDialogTitle(int title) {
        // Resolves the string resource right away with the dialog's context and stores the text,
        // not the id.
        this.mTitle = getContext().getString(title);
        return this;
    }

    /**
     * 设置点选项目数据
     *
     * @param arrayList ArrayList OptionsInfo
     */
    public CommonOptionsDialog setData(ArrayList<OptionsInfo> arrayList) {
        this.mInfoArrayList = arrayList;
        return this;
    }

    /**
     * 设置左侧按钮文本
     *
     * @param str String
     */
    public CommonOptionsDialog setCancelText(String str) {
        this.mCancelText = str;
        return this;
    }

    /**
     * 设置左侧按钮文本
     *
     * @param str int strings.xml id
     */
    public CommonOptionsDialog setCancelText(int str) {
        this.mCancelText = getContext().getString(str);
        return this;
    }

    /**
     * 设置取消按钮颜色
     *
     * @param color int colors.xml id
     */
    public CommonOptionsDialog setCancelButtonColor(int color) {
        // Stores the resolved colour value, not the resource id. That value is what onCreate
        // compares against 0.
        this.mCancelColor = getContext().getResources().getColor(color);
        return this;
    }

    /**
     * 设置确定按钮文本
     *
     * @param str String
     */
    public CommonOptionsDialog setConfirmText(String str) {
        this.mConfirmText = str;
        return this;
    }

    /**
     * 设置确定按钮文本
     *
     * @param str int strings.xml id
     */
    public CommonOptionsDialog setConfirmText(int str) {
        this.mConfirmText = getContext().getString(str);
        return this;
    }

    /**
     * 设置确定按钮颜色
     *
     * @param color int colors.xml id
     */
    public CommonOptionsDialog setConfirmButtonColor(int color) {
        this.mConfirmColor = getContext().getResources().getColor(color);
        return this;
    }


    /**
     * 点选项目监听
     *
     * @param iSelectListener 点选项目监听
     */
    public CommonOptionsDialog setSelectListener(ISelectListener iSelectListener) {
        this.mISelectListener = iSelectListener;
        return this;
    }

    /**
     * 按钮点击监听<br/>
     *
     * @param iClickListener 按钮点击监听<br/>
     *                       DialogInterface.BUTTON_NEGATIVE 取消按钮<br/>
     *                       DialogInterface.BUTTON_POSITIVE 确定按钮
     */
    public CommonOptionsDialog setClickListener(IClickListener iClickListener) {
        this.mIClickListener = iClickListener;
        return this;
    }

    /**
     * 是否可以在弹窗外区域点击关闭弹窗
     *
     * @param canCancel false 否 true 是
     */
    public CommonOptionsDialog setCanCancelOutsize(boolean canCancel) {
        this.canCancelOutsize = canCancel;
        return this;
    }

    /**
     * 是否显示勾选图标
     *
     * @param isShow false 否 true 是
     */
    public CommonOptionsDialog setShowTick(boolean isShow) {
        this.isShowTick = isShow;
        return this;
    }


    /**
     * 构造函数
     */
    public CommonOptionsDialog(Context context) {
        // Uses the dialog style bundled with this library unless a theme is passed to the
        // two-argument constructor.
        super(context, R.style.MyDialogStyle);
    }

    public CommonOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The cancelable flag goes to the platform dialog, but onCreate still overrides outside-touch
     * cancelling with canCancelOutsize.
     */
    protected CommonOptionsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the later calls on those views
        // fail.
        setContentView(R.layout.dialog_common_opttions);

        tvTitle = findViewById(R.id.tv_title);
        rvOptionsList = findViewById(R.id.rv_options_list);
        rlButton = findViewById(R.id.rl_button);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        switch (dialogType) {
            case DIALOG_TYPE_NO_BUTTON:
                rlButton.setVisibility(View.GONE);
                break;
            case DIALOG_TYPE_WITH_BUTTON:
                rlButton.setVisibility(View.VISIBLE);
                // Click handlers are attached only in the with-button mode, so onClick never runs
                // for a hidden row.
                tvCancel.setOnClickListener(this);
                tvConfirm.setOnClickListener(this);
                break;
        }

        // Only null hides the title. An empty string keeps the title view visible with no text.
        if (mTitle == null)
            tvTitle.setVisibility(View.GONE);
        else
            tvTitle.setText(mTitle);

        // A null text or a zero colour leaves the layout's own default in place.
        if (mCancelText != null)
            tvCancel.setText(mCancelText);
        if (mCancelColor != 0)
            tvCancel.setTextColor(mCancelColor);

        if (mConfirmText != null)
            tvConfirm.setText(mConfirmText);
        if (mConfirmColor != 0)
            tvConfirm.setTextColor(mConfirmColor);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOptionsList.setLayoutManager(linearLayoutManager);
        // The adapter captures the list, tick flag and select listener now. Calling setData or
        // setSelectListener after creation does not reach it.
        mOptionsListAdapter = new OptionsListAdapter(mInfoArrayList, isShowTick, mISelectListener);
        rvOptionsList.setAdapter(mOptionsListAdapter);


        // 弹窗置于底部并铺满屏幕宽度
        if (this.getContext().getSystemService(Context.WINDOW_SERVICE) != null) {
            Window window = getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // Fills dm with the display size, so on a display 1080 pixels wide the window
                // width becomes 1080.
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // A y of 0 with BOTTOM gravity places the window flush against the bottom edge.
                params.y = 0;
                params.width = width;
                // The changed attributes only take effect once they are set back on the window.
                getWindow().setAttributes(params);
            }
        }

        // Runs last so the stored flag overrides any cancel-on-outside setting from the theme or
        // the constructor.
        this.setCanceledOnTouchOutside(canCancelOutsize);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mIClickListener != null)
                    mIClickListener.onClick(this, BUTTON_NEGATIVE, -1);
                break;
            case R.id.tv_confirm:
                // Reports the first selected entry, or -1 if the list is null or nothing is
                // selected. For flags false, true, true the result is 1.
                int selected = -1;
                if (mInfoArrayList != null) {
                    for (int i = 0; i < mInfoArrayList.size(); i++) {
                        if (mInfoArrayList.get(i).isSelect) {
                            selected = i;
                            break;
                        }
                    }
                }
                if (mIClickListener != null)
                    mIClickListener.onClick(this, BUTTON_POSITIVE, selected);
                break;
            default:
        }
    }


    /**
     * Holds one row's label and selected flag, starting with an empty name and unselected. Several
     * entries may be built as selected. Confirm then reports the first one, and the adapter draws
     * them all as selected until a tap clears them.
     */
    public static class OptionsInfo {
        private String itemName = "";
        private boolean isSelect = false;

        public OptionsInfo() {
        }

        public OptionsInfo(String name, boolean isSelect) {
            this.itemName = name;
            this.isSelect = isSelect;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }


    /**
     * 选项点选监听
     */
    public interface ISelectListener {
        /**
         * 点击选项
         *
         * @param selectedPosition 选择位置
         **/
        void onSelected(DialogInterface dialogInterface, int selectedPosition, boolean isSelected);
    }


    /**
     * 按钮点击监听
     */
    public interface IClickListener {
        /**
         * 按钮点击
         *
         * @param which 被点击的按钮<br/>
         *              DialogInterface.BUTTON_NEGATIVE 取消按钮<br/>
         *              DialogInterface.BUTTON_POSITIVE 确定按钮
         **/
        void onClick(DialogInterface dialogInterface, int which, int selectedPosition);
    }


    /**
     * 选择列表适配器
     *
     */
    class OptionsListAdapter extends RecyclerView.Adapter<OptionsListAdapter.OptionsViewHolder> {

        private ISelectListener iSelectListener = null;
        private ArrayList<OptionsInfo> infoArrayList = null;
        /**
         * Both colours stay 0 until the first view holder is created, and that always happens
         * before any bind.
         */
        private int selectColor = 0;
        private int unSelectColor = 0;
        /**
         * When false, selected rows are shown only by text colour.
         */
        private boolean isShwoTick = true;


        /**
         * Leaves the tick shown by default.
         */
        public OptionsListAdapter(ArrayList<OptionsInfo> arrayList, ISelectListener listener) {
            this.iSelectListener = listener;
            this.infoArrayList = arrayList;
        }

        public OptionsListAdapter(ArrayList<OptionsInfo> arrayList, boolean showTick, ISelectListener listener) {
            this.iSelectListener = listener;
            this.isShwoTick = showTick;
            this.infoArrayList = arrayList;
        }

        @Override
        public OptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list, parent, false);
            // Colours are resolved again for each new holder, from the parent's context.
            selectColor = parent.getContext().getResources().getColor(R.color.ColorBlue);
            unSelectColor = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            return new OptionsListAdapter.OptionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OptionsViewHolder holder, int position) {
            // Skips rows whose position or entry is invalid, leaving that view as it was.
            if (infoArrayList == null || position < 0 || position >= infoArrayList.size())
                return;
            OptionsInfo optionsInfo = infoArrayList.get(position);
            if (optionsInfo == null)
                return;

            holder.tvOptionsName.setText(optionsInfo.getItemName());
            if (optionsInfo.isSelect()) {
                // If the tick is disabled, the icon's visibility is not touched here. It keeps
                // GONE from an earlier unselected bind or its layout default.
                if (isShwoTick)
                    holder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                holder.tvOptionsName.setTextColor(selectColor);
            } else {
                // Recycled views may still show a tick and the selected colour from an earlier
                // bind, so both are reset.
                holder.ivSelectOptionsName.setVisibility(View.GONE);
                holder.tvOptionsName.setTextColor(unSelectColor);
            }
        }

        @Override
        public int getItemCount() {
            return infoArrayList == null ? 0 : infoArrayList.size();
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            TextView tvOptionsName;
            ImageView ivSelectOptionsName;
            LinearLayout llItemAll;

            OptionsViewHolder(View itemView) {
                super(itemView);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                llItemAll = itemView.findViewById(R.id.ll_item_all);

                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position can be -1 while the list is changing. The range check below
                        // ignores such taps.
                        int position = getAdapterPosition();
                        if (infoArrayList == null || position < 0 || position >= infoArrayList.size())
                            return;

                        // This enforces single choice. If row 0 is selected and row 2 is tapped,
                        // every flag is cleared, row 2 is set, and the listener receives position
                        // 2 and true. Tapping the row that is already selected changes nothing and
                        // reports false.
                        if (!infoArrayList.get(position).isSelect()) {
                            for (int i = 0; i < infoArrayList.size(); i++) {
                                infoArrayList.get(i).setSelect(false);
                            }
                            infoArrayList.get(position).setSelect(true);
                            // A full refresh is used because both the old and the new selected
                            // rows need redrawing.
                            notifyDataSetChanged();
                            if (iSelectListener != null)
                                iSelectListener.onSelected(CommonOptionsDialog.this, position, true);
                        } else {
                            if (iSelectListener != null)
                                iSelectListener.onSelected(CommonOptionsDialog.this, position, false);
                        }

                    }
                });


            }
        }
    }


}
