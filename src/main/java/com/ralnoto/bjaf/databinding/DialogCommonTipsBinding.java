/*
 * Binds the dialog_common_tips layout, whose root is a ConstraintLayout, to references for its
 * dismiss ImageButton, content text and title text. Both inflate overloads feed the inflated root
 * into bind. bind resolves the three ids in order and constructs the binding only when all are
 * present; a missing one ends in a NullPointerException naming that id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 通用的Tips弹出窗口
 * <p>
 * layout_id：dialog_common_tips
 * <p>
 * DialogCommonTipsBinding 实现接口 ViewBinding，支持对 dialog_common_tips 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogCommonTipsBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_common_tips 根布局的引用
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_common_tips 根布局的引用
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Same root object bind was given, cast to ConstraintLayout there.
        return rootView;
    }

    /**
     * 保存 dialog_common_tips 中控件的引用
     */
    @NonNull
    public final ImageButton btnTipsDismiss;
    @NonNull
    public final TextView tvTipsContent;
    @NonNull
    public final TextView tvTipsTitle;

    /**
     * 构造器，引用 dialog_common_tips 及其控件
     *
     * @see DialogCommonTipsBinding#btnTipsDismiss
     * @see DialogCommonTipsBinding#tvTipsContent
     * @see DialogCommonTipsBinding#tvTipsTitle
     */
    private DialogCommonTipsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnTipsDismiss,
            @NonNull TextView tvTipsContent,
            @NonNull TextView tvTipsTitle) {
        this.rootView = rootView;
        this.btnTipsDismiss = btnTipsDismiss;
        this.tvTipsContent = tvTipsContent;
        this.tvTipsTitle = tvTipsTitle;
    }

    /**
     * 将 dialog_common_tips 加载为 view 并绑定
     */
    @NonNull
    public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root stays detached and its layout attributes get no parent-derived
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_common_tips 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root and not parent; parent, when
        // given, still shapes the layout params.
        final View inflater_view = inflater.inflate(R.layout.dialog_common_tips, parent, false);
        // Requires a non-null parent whenever the flag is true.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_common_tips 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogCommonTipsBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; for example, a missing tv_tips_content leaves id =
        // R.id.tv_tips_content when the block is exited.
        int id; // 用于判空处理，如果为空则以该id报错

        missing:
        {
            // Lookup order fixes which id is reported when several are missing: btn_tips_dismiss
            // first, then content, then title.
            id = R.id.btn_tips_dismiss;
            ImageButton btnTipsDismiss = rootView.findViewById(id);
            if (btnTipsDismiss == null) {
                break missing;
            }

            id = R.id.tv_tips_content;
            TextView tvTipsContent = rootView.findViewById(id);
            if (tvTipsContent == null) {
                break missing;
            }

            id = R.id.tv_tips_title;
            TextView tvTipsTitle = rootView.findViewById(id);
            if (tvTipsTitle == null) {
                break missing;
            }

            // The cast fails with ClassCastException if the root is not a ConstraintLayout.
            return new DialogCommonTipsBinding((ConstraintLayout) rootView,
                    btnTipsDismiss,
                    tvTipsContent,
                    tvTipsTitle);
        }
        // Reachable only after a break out of the labeled block.
        throw missingId(rootView, id);
    }

    /**
     * getResourceName turns the numeric id into its name through the root's Resources for the
     * message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
