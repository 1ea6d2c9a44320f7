/*
 * Shows a full-width dialog anchored to the bottom of the screen, with an optional title above a
 * vertical list of options. Each option has a name, an optional sub description and a selected
 * mark. Every constructor calls init, so the views and adapter exist as soon as the object is
 * built. The dialog and its adapter share the same option list and select listener by reference.
 * Tapping an unselected row only reports its index to the listener; selection flags change through
 * notifySelect, which clears the others and redraws the list, and tapping the already selected row
 * closes the dialog.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;

public class CommonBottomOptionsDialog extends Dialog {
    private TextView tvTitle;
    /**
     * 列表，可以是单选列表，也可以是普通点击事件列表，取决于它的适配器，不同的clickLintener。
     */
    private RecyclerView rvOptionsList;
    /**
     * Created in init from the list and listener fields that hold values at that moment.
     */
    private OptionsListAdapters optionsListAdapters = null;
    /**
     * rvOptionsList 的数据
     */
    private ArrayList<OptionsInfo> infoArrayList = null;
    /**
     * dialog 的标题
     */
    private String title;
    /**
     * 点击选项对应的listener，内部调用
     */
    private OnSenectListener onSenectListener;

    /**
     * Delegates to the adapter. selectIndex must be a valid list index, because the adapter reads
     * that element directly.
     */
    public void notifySelect(int selectIndex) {
        if (optionsListAdapters != null) {
            optionsListAdapters.notifySelect(selectIndex);
        }
    }


    public static class OptionsInfo {
        /**
         * item 的名称
         */
        private String itemName = "";
        /**
         * 子标题
         */
        private String subDesc = "";
        /**
         * 是否选中
         */
        private boolean isSelect = false;
        /**
         * 同源代码：在使用这个通用类的时候，往往有对应的逻辑，这个参数用于记录哪个是对应的同源代码；
         */
        private int homologousCode = 0;

        public OptionsInfo() {
        }

        /**
         * The three-argument constructor below leaves subDesc as "", which makes the row hide its
         * sub description.
         */
        public OptionsInfo(int homologousCode, String itemName, String subDesc, boolean isSelect) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.subDesc = subDesc;
            this.isSelect = isSelect;
        }

        public OptionsInfo(int homologousCode, String itemName, boolean isSelect) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.isSelect = isSelect;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getSubDesc() {
            return subDesc;
        }

        public void setSubDesc(String subDesc) {
            this.subDesc = subDesc;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getHomologousCode() {
            return homologousCode;
        }

        public void setHomologousCode(int homologousCode) {
            this.homologousCode = homologousCode;
        }
    }


    public interface OnSenectListener {
        //返回选中的index
        public void onSelect(int selectIndex);
    }


    /**
     * Only the four-argument constructor sets title, list and listener before init. Here the title
     * is null, so it is hidden, and the list is null, so no rows appear.
     */
    public CommonBottomOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    public CommonBottomOptionsDialog(Context context, String title, ArrayList<OptionsInfo> infoArrayList, OnSenectListener onSenectListener) {
        super(context, R.style.MyDialogStyle);
        this.title = title;
        this.onSenectListener = onSenectListener;
        this.infoArrayList = infoArrayList;
        init(context);
    }


    /**
     * Same result as the theme constructor: no title and no rows, and Dialog's cancelable flag
     * comes from the caller.
     */
    protected CommonBottomOptionsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }


    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom_opttions);
        tvTitle = findViewById(R.id.tv_title);
        rvOptionsList = findViewById(R.id.rv_options_list);

        //初始化rvOptionsList适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOptionsList.setLayoutManager(layoutManager);
        // The adapter keeps the same list reference, so notifySelect, or the caller after
        // notifying, changes what the rows show.
        optionsListAdapters = new OptionsListAdapters(infoArrayList, onSenectListener);
        rvOptionsList.setAdapter(optionsListAdapters);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Uses the full display width; with gravity BOTTOM and y 0, the dialog sits flush against
        // the bottom edge.
        int w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = w; //设置宽度
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 列表的适配器，专门提供给这个通用类的适配器。
     */
    class OptionsListAdapters extends RecyclerView.Adapter<OptionsListAdapters.OptionsViewHolder> {
        private OnSenectListener onSenectListener = null;
        private ArrayList<OptionsInfo> infoArrayList = null;
        /**
         * Resolved in onCreateViewHolder; they stay 0 only until the first holder is created, and
         * that always happens before any bind.
         */
        private int selectColor = 0, unselectColor = 0;
        private int subColor = 0;
        Drawable mLastItemBg;
        Drawable mNormalItemBg;


        public OptionsListAdapters(ArrayList<OptionsInfo> infoArrayList, OnSenectListener onSenectListener) {
            this.onSenectListener = onSenectListener;
            this.infoArrayList = infoArrayList;
        }

        @Override
        public OptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list, parent, false);
            selectColor = parent.getContext().getResources().getColor(R.color.ColorBlue);
            unselectColor = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            subColor = parent.getContext().getResources().getColor(R.color.ColorGrayNormal);
            return new OptionsViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(OptionsViewHolder holder, int position) {
            // Skips a null list or a position past the end; a row that fails this check keeps
            // whatever its recycled holder last showed.
            if (holder != null && infoArrayList != null && position < infoArrayList.size()) {

                    OptionsInfo optionsInfo = infoArrayList.get(position);

                    LogUtil.i("xdt_test_20200921", "optionsInfo.getItemName() = " + optionsInfo.getItemName());
                    LogUtil.i("xdt_test_20200921", "optionsInfo.isSelect() = " + optionsInfo.isSelect());
                    holder.tvOptionsName.setText(optionsInfo.getItemName());
                    // A selected row shows the check icon and uses selectColor for its name and
                    // sub description. Other rows use unselectColor for the name and subColor for
                    // the sub description.
                    if (optionsInfo.isSelect()) {
                        holder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                        holder.tvOptionsName.setTextColor(selectColor);
                    } else {
                        holder.ivSelectOptionsName.setVisibility(View.GONE);
                        holder.tvOptionsName.setTextColor(unselectColor);
                    }
                    if (TextUtils.isEmpty(optionsInfo.getSubDesc())) {
                        holder.tvSubDesc.setVisibility(View.GONE);
                    } else {
                        holder.tvSubDesc.setVisibility(View.VISIBLE);
                        holder.tvSubDesc.setText(optionsInfo.getSubDesc());
                        if (optionsInfo.isSelect()) {
                            holder.tvSubDesc.setTextColor(selectColor);
                        } else {
                            holder.tvSubDesc.setTextColor(subColor);
                        }
                    }
                // Only the last row gets the bottom-rounded background. With 3 options, position 2
                // is rounded and positions 0 and 1 get the gray pressed background.
                if(position == infoArrayList.size()-1)
                    holder.llItemAll.setBackgroundResource(R.drawable.selector_press_rectangle_bottom_radius_20);
                else
                    holder.llItemAll.setBackgroundResource(R.drawable.selector_press_rectangle_gray_bg);

            } else {
                LogUtil.i("xdt_test_20200921", "没进去");
            }


        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView simply shows nothing.
            return infoArrayList == null ? 0 : infoArrayList.size();
        }

        //通知选中
        public void notifySelect(int selectIndex) {
            // Does nothing when the index is already selected; otherwise it leaves exactly one
            // item selected. An index outside 0..size-1 makes ArrayList.get throw.
            if (infoArrayList != null && !infoArrayList.get(selectIndex).isSelect()) {
                int index = 0;
                for (index = 0; index < infoArrayList.size(); index++) {
                    infoArrayList.get(index).setSelect(false);
                }
                infoArrayList.get(selectIndex).setSelect(true);
                // Redraws all rows, because both the old and the new selected rows have changed.
                notifyDataSetChanged();
            }
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            TextView tvOptionsName, tvSubDesc;
            ImageView ivSelectOptionsName;
            LinearLayout llItemAll;

            OptionsViewHolder(View itemView) {
                super(itemView);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                tvSubDesc = itemView.findViewById(R.id.tv_options_desc);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                llItemAll = itemView.findViewById(R.id.ll_item_all);
                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position, used directly as the index into
                        // infoArrayList.
                        int index = getAdapterPosition();
                        // A new pick only reports its index to the listener. The tick stays where
                        // it was, and the dialog stays open, unless the listener calls
                        // notifySelect or dismisses the dialog.
                        if (!infoArrayList.get(index).isSelect()) {
                            onSenectListener.onSelect(index);
                        } else {
                            CommonBottomOptionsDialog.this.dismiss();
                        }
                    }
                });
            }
        }
    }

}
