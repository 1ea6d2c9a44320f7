/*
 * Binds the dialog_config_net_reset_dev_tip layout to typed references for its title, content,
 * cancel and confirm texts, and the view under view_temp. inflate creates the layout from the
 * resource and always ends in bind. bind checks five ids one after another and builds the binding
 * only if none is missing; otherwise missingId supplies a NullPointerException that names the
 * absent id. The private constructor stores the references once, and they stay unchanged.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 配网时提示重置设备的弹窗
 * <p>
 * layout_id：dialog_config_net_reset_dev_tip
 * <p>
 * DialogConfigNetResetDevTipBinding 实现接口 ViewBinding，支持对 dialog_config_net_reset_dev_tip 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogConfigNetResetDevTipBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_config_net_reset_dev_tip 根布局的引用
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_config_net_reset_dev_tip 根布局的引用
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind cast to LinearLayout.
        return rootView;
    }

    /**
     * 保存 dialog_config_net_reset_dev_tip 中控件的引用
     */
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    /**
     * viewTemp is bound as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewTemp;

    /**
     * 构造器，引用 dialog_config_net_reset_dev_tip 及其控件
     *
     * @see DialogConfigNetResetDevTipBinding#tvCancel
     * @see DialogConfigNetResetDevTipBinding#tvConfirm
     * @see DialogConfigNetResetDevTipBinding#tvContent
     * @see DialogConfigNetResetDevTipBinding#tvTitle
     * @see DialogConfigNetResetDevTipBinding#viewTemp
     */
    private DialogConfigNetResetDevTipBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle,
            @NonNull View viewTemp) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewTemp = viewTemp;
    }

    /**
     * 将 dialog_config_net_reset_dev_tip 加载为 view 并绑定
     */
    @NonNull
    public static DialogConfigNetResetDevTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is left detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_config_net_reset_dev_tip 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogConfigNetResetDevTipBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; with true it would be
        // parent, and bind would search and cast that instead.
        final View inflater_view = inflater.inflate(R.layout.dialog_config_net_reset_dev_tip, parent, false);
        // addView is called on parent directly, so a true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        // Any missing view throws here, after a possible addView has already attached the root.
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_config_net_reset_dev_tip 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogConfigNetResetDevTipBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup; if tv_cancel and tv_confirm resolve but tv_content does
        // not, id is R.id.tv_content at the throw.
        int id; // 用于判空处理，如果为空则以该id报错

        // A break from any check jumps past the return to the single throw.
        missing:
        {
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

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missing;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missing;
            }

            id = R.id.view_temp;
            View viewTemp = rootView.findViewById(id);
            if (viewTemp == null) {
                break missing;
            }

            // Reached only when all five lookups succeed; a root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new DialogConfigNetResetDevTipBinding((LinearLayout) rootView,
                    tvCancel,
                    tvConfirm,
                    tvContent,
                    tvTitle,
                    viewTemp);
        }
        // Only breaks reach this line; the throw also lets the compiler accept bind's missing
        // final return.
        throw missingId(rootView, id);
    }

    /**
     * Builds, without throwing, a NullPointerException whose message carries the resource name of
     * id.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
