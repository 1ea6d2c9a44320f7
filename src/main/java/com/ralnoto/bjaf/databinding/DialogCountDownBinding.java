/*
 * Binds the dialog_count_down layout to references for three TextViews: tv_apply_for_take_card,
 * tv_confirm and tv_content. No timer or listener is set here, so any countdown text has to be
 * driven from outside through these fields. inflate produces the root and bind checks the three
 * ids in order. The binding is built only when all three resolve, and a missing one throws a
 * NullPointerException naming it.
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
 * 倒计时弹窗
 * <p>
 * layout_id：dialog_count_down
 * <p>
 * DialogCountDownBinding 实现接口 ViewBinding，支持对 dialog_count_down 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogCountDownBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_count_down 根布局的引用
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_count_down 根布局的引用
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root cast to LinearLayout inside bind.
        return rootView;
    }

    /**
     * 保存 dialog_count_down 中控件的引用
     */
    @NonNull
    public final TextView tvApplyForTakeCard;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;

    /**
     * 构造器，引用 dialog_count_down 及其控件
     *
     * @see DialogCountDownBinding#tvApplyForTakeCard
     * @see DialogCountDownBinding#tvConfirm
     * @see DialogCountDownBinding#tvContent
     */
    private DialogCountDownBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvApplyForTakeCard,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvApplyForTakeCard = tvApplyForTakeCard;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    /**
     * 将 dialog_count_down 加载为 view 并绑定
     */
    @NonNull
    public static DialogCountDownBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root is returned detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_count_down 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogCountDownBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // false keeps inflate returning the layout root instead of parent, which bind needs.
        final View inflater_view = inflater.inflate(R.layout.dialog_count_down, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_count_down 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogCountDownBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so the exception names the first one that failed,
        // e.g. R.id.tv_confirm if only that view is absent.
        int id; // 用于判空处理，如果为空则以该id报错

        missing:
        {
            // Checked first, so if it is missing it is reported even when the other two are
            // missing as well.
            id = R.id.tv_apply_for_take_card;
            TextView tvApplyForTakeCard = rootView.findViewById(id);
            if (tvApplyForTakeCard == null) {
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

            // All three views were found; the cast requires a LinearLayout root, or
            // ClassCastException is thrown.
            return new DialogCountDownBinding((LinearLayout) rootView,
                    tvApplyForTakeCard,
                    tvConfirm,
                    tvContent);
        }
        // Reached only through a break.
        throw missingId(rootView, id);
    }

    /**
     * Returns, rather than throws, an exception whose message carries the resource name looked up
     * from id.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
