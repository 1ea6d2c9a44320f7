/*
 * Binds the dialog_common_opttions layout to typed references for its title, options RecyclerView,
 * button row, cancel/confirm texts and vertical divider. The inflate overloads inflate the layout
 * and pass the root to bind. bind checks six ids in order and builds the binding only if every one
 * resolves; otherwise it throws through missingId. Fields are final and set once by the private
 * constructor.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 通用的选项菜单
 * <p>
 * layout_id：dialog_common_opttions
 * <p>
 * DialogCommonOpttionsBinding 实现接口 ViewBinding，支持对 dialog_common_opttions 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogCommonOpttionsBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_common_opttions 根布局的引用
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_common_opttions 根布局的引用
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root cast to LinearLayout during bind.
        return rootView;
    }

    /**
     * 保存 dialog_common_opttions 中控件的引用
     */
    @NonNull
    public final RelativeLayout rlButton;
    /**
     * Only the RecyclerView reference is held; no adapter or layout manager is set anywhere in
     * this class.
     */
    @NonNull
    public final RecyclerView rvOptionsList;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewSplitButtonVertical;

    /**
     * 构造器，引用 dialog_common_opttions 及其控件
     *
     * @see DialogCommonOpttionsBinding#rlButton
     * @see DialogCommonOpttionsBinding#rvOptionsList
     * @see DialogCommonOpttionsBinding#tvCancel
     * @see DialogCommonOpttionsBinding#tvConfirm
     * @see DialogCommonOpttionsBinding#tvTitle
     * @see DialogCommonOpttionsBinding#viewSplitButtonVertical
     */
    private DialogCommonOpttionsBinding(
            @NonNull LinearLayout rootView,
            @NonNull RelativeLayout rlButton,
            @NonNull RecyclerView rvOptionsList,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle,
            @NonNull View viewSplitButtonVertical) {
        this.rootView = rootView;
        this.rlButton = rlButton;
        this.rvOptionsList = rvOptionsList;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.viewSplitButtonVertical = viewSplitButtonVertical;
    }

    /**
     * 将 dialog_common_opttions 加载为 view 并绑定
     */
    @NonNull
    public static DialogCommonOpttionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_common_opttions 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogCommonOpttionsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // false is passed so that inflate returns the layout's own root rather than parent, which
        // bind needs for its search and cast.
        final View inflater_view = inflater.inflate(R.layout.dialog_common_opttions, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_common_opttions 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogCommonOpttionsBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup. If rl_button resolves but rv_options_list does
        // not, the message names rv_options_list.
        int id; // 用于判空处理，如果为空则以该id报错

        // Every break leaves this block and goes straight to the throw; only full success reaches
        // the return inside.
        missing:
        {
            id = R.id.rl_button;
            RelativeLayout rlButton = rootView.findViewById(id);
            if (rlButton == null) {
                break missing;
            }

            id = R.id.rv_options_list;
            RecyclerView rvOptionsList = rootView.findViewById(id);
            if (rvOptionsList == null) {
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

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogCommonOpttionsBinding((LinearLayout) rootView,
                    rlButton,
                    rvOptionsList,
                    tvCancel,
                    tvConfirm,
                    tvTitle,
                    viewSplitButtonVertical);
        }
        // Reached only through a break; the throw also satisfies the compiler's check that bind
        // ends in a return or a throw.
        throw missingId(rootView, id);
    }

    /**
     * Returns the exception for bind to throw. The message uses the resource name of id instead of
     * its number.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
