/*
 * Binds the dialog_common_input layout to typed, final view references, so callers reach its two
 * input rows, their clear and visibility icons, the title and the cancel/confirm buttons without
 * repeated lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each required id in a fixed order and constructs the binding only when all thirteen
 * views are found. The constructor is private, so every instance comes through bind, and no field
 * changes after that. If a view is missing, bind ends with a NullPointerException that names that
 * id, built by missingId.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 通用的两段式输入窗口
 * <p>
 * layout_id：dialog_common_input
 * <p>
 * DialogCommonInputBinding 实现接口 ViewBinding，支持对 dialog_common_input 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogCommonInputBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_common_input 根布局的引用
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_common_input 根布局的引用
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that bind received, already cast to LinearLayout there; no lookup
        // or inflation happens on this call.
        return rootView;
    }

    /**
     * 保存 dialog_common_input 中控件的引用
     */
    @NonNull
    public final EditText etInput1;
    /**
     * Each field below holds the non-null result of the matching findViewById call in bind; the
     * two numbered sets mirror each other through ids ending in _1 and _2.
     */
    @NonNull
    public final EditText etInput2;
    @NonNull
    public final ImageView ivInputClear1;
    @NonNull
    public final ImageView ivInputClear2;
    @NonNull
    public final ImageView ivInputVisibility1;
    @NonNull
    public final ImageView ivInputVisibility2;
    @NonNull
    public final LinearLayout llEtInput1;
    @NonNull
    public final LinearLayout llEtInput2;
    @NonNull
    public final RelativeLayout rlButton;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewSplitButtonVertical;

    /**
     * 构造器，引用 dialog_common_input 及其控件
     *
     * @see DialogCommonInputBinding#etInput1
     * @see DialogCommonInputBinding#etInput2
     * @see DialogCommonInputBinding#ivInputClear1
     * @see DialogCommonInputBinding#ivInputClear2
     * @see DialogCommonInputBinding#ivInputVisibility1
     * @see DialogCommonInputBinding#ivInputVisibility2
     * @see DialogCommonInputBinding#llEtInput1
     * @see DialogCommonInputBinding#llEtInput2
     * @see DialogCommonInputBinding#rlButton
     * @see DialogCommonInputBinding#tvCancel
     * @see DialogCommonInputBinding#tvConfirm
     * @see DialogCommonInputBinding#tvTitle
     * @see DialogCommonInputBinding#viewSplitButtonVertical
     */
    private DialogCommonInputBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText etInput1,
            @NonNull EditText etInput2,
            @NonNull ImageView ivInputClear1,
            @NonNull ImageView ivInputClear2,
            @NonNull ImageView ivInputVisibility1,
            @NonNull ImageView ivInputVisibility2,
            @NonNull LinearLayout llEtInput1,
            @NonNull LinearLayout llEtInput2,
            @NonNull RelativeLayout rlButton,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle,
            @NonNull View viewSplitButtonVertical) {
        // Plain assignment only: nullness is checked in bind before this private constructor is
        // reached, and no check is repeated here.
        this.rootView = rootView;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.ivInputClear1 = ivInputClear1;
        this.ivInputClear2 = ivInputClear2;
        this.ivInputVisibility1 = ivInputVisibility1;
        this.ivInputVisibility2 = ivInputVisibility2;
        this.llEtInput1 = llEtInput1;
        this.llEtInput2 = llEtInput2;
        this.rlButton = rlButton;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.viewSplitButtonVertical = viewSplitButtonVertical;
    }

    /**
     * 将 dialog_common_input 加载为 view 并绑定
     */
    @NonNull
    public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no parent-derived layout params and
        // stays detached; getRoot() still has to be placed in a window or container by the caller.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_common_input 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false here, even when attaching. With true, LayoutInflater
        // returns parent instead of the inflated root, and bind would then search and cast the
        // wrong view. A non-null parent still supplies layout params.
        final View inflater_view = inflater.inflate(R.layout.dialog_common_input, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        // bind runs after any addView, so a missing id throws only after the view has already
        // joined parent.
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_common_input 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogCommonInputBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so at a break it still holds the id of the first view not
        // found. For example, if et_input_1 is found but et_input_2 is not, the break leaves id =
        // R.id.et_input_2 for the message.
        int id; // 用于判空处理，如果为空则以该id报错

        // The labeled block gives every failure a single exit: any break skips the return and
        // lands on the throw after the block.
        missing:
        {
            id = R.id.et_input_1;
            // findViewById searches rootView and its descendants, and returns null when no view
            // carries the id.
            EditText etInput1 = rootView.findViewById(id);
            if (etInput1 == null) {
                break missing;
            }

            id = R.id.et_input_2;
            EditText etInput2 = rootView.findViewById(id);
            if (etInput2 == null) {
                break missing;
            }

            id = R.id.iv_input_clear_1;
            ImageView ivInputClear1 = rootView.findViewById(id);
            if (ivInputClear1 == null) {
                break missing;
            }

            id = R.id.iv_input_clear_2;
            ImageView ivInputClear2 = rootView.findViewById(id);
            if (ivInputClear2 == null) {
                break missing;
            }

            id = R.id.iv_input_visibility_1;
            ImageView ivInputVisibility1 = rootView.findViewById(id);
            if (ivInputVisibility1 == null) {
                break missing;
            }

            id = R.id.iv_input_visibility_2;
            ImageView ivInputVisibility2 = rootView.findViewById(id);
            if (ivInputVisibility2 == null) {
                break missing;
            }

            id = R.id.ll_et_input_1;
            LinearLayout llEtInput1 = rootView.findViewById(id);
            if (llEtInput1 == null) {
                break missing;
            }

            id = R.id.ll_et_input_2;
            LinearLayout llEtInput2 = rootView.findViewById(id);
            if (llEtInput2 == null) {
                break missing;
            }

            id = R.id.rl_button;
            RelativeLayout rlButton = rootView.findViewById(id);
            if (rlButton == null) {
                break missing;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missing;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missing;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missing;
            }

            id = R.id.view_split_button_vertical;
            View viewSplitButtonVertical = rootView.findViewById(id);
            if (viewSplitButtonVertical == null) {
                break missing;
            }

            // Reached only when all thirteen lookups succeeded. The cast requires the root to be a
            // LinearLayout; any other root type fails here with ClassCastException, not through
            // missingId.
            return new DialogCommonInputBinding((LinearLayout) rootView,
                    etInput1,
                    etInput2,
                    ivInputClear1,
                    ivInputClear2,
                    ivInputVisibility1,
                    ivInputVisibility2,
                    llEtInput1,
                    llEtInput2,
                    rlButton,
                    tvCancel,
                    tvConfirm,
                    tvTitle,
                    viewSplitButtonVertical);
        }
        // Reachable only by a break, since the block otherwise returns. Throwing here also lets
        // the compiler accept that bind never reaches its end without a value.
        throw missingId(rootView, id);
    }

    /**
     * Builds the exception instead of throwing it, so that bind can write throw itself.
     * getResourceName, called through the root's Resources, turns the numeric id into its
     * package:type/entry name for a readable message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
