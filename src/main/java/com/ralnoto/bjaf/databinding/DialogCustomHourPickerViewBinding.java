/*
 * Binds the dialog_custom_hour_picker_view layout to typed references for two Buttons, three
 * WheelView columns from the pickerview library, and the LinearLayout under optionspicker. inflate
 * turns the resource into a view tree and passes its root to bind. bind resolves six ids in a
 * fixed order and constructs the binding only when each one is found; the first missing id becomes
 * the subject of a NullPointerException. No wheel data or listeners are set in this class; it only
 * gathers references.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.pickerview.lib.WheelView;
import com.ralnoto.bjaf.R;

/**
 * 自定义小时选择器
 * <p>
 * layout_id：dialog_custom_hour_picker_view
 * <p>
 * DialogCustomHourPickerViewBinding 实现接口 ViewBinding，支持对 dialog_custom_hour_picker_view 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogCustomHourPickerViewBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_custom_hour_picker_view 根布局的引用
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_custom_hour_picker_view 根布局的引用
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root cast to LinearLayout during bind.
        return rootView;
    }

    /**
     * 保存 dialog_custom_hour_picker_view 中控件的引用
     */
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    /**
     * The three wheels are bound by position only (options1 to options3); this class sets no items
     * or ranges on them.
     */
    @NonNull
    public final WheelView options1;
    @NonNull
    public final WheelView options2;
    @NonNull
    public final WheelView options3;
    /**
     * Checked last in bind, after the wheels; it is bound as its own LinearLayout reference
     * alongside the root.
     */
    @NonNull
    public final LinearLayout optionspicker;

    /**
     * 构造器，引用 dialog_custom_hour_picker_view 及其控件
     *
     * @see DialogCustomHourPickerViewBinding#btnCancel
     * @see DialogCustomHourPickerViewBinding#btnConfirm
     * @see DialogCustomHourPickerViewBinding#options1
     * @see DialogCustomHourPickerViewBinding#options2
     * @see DialogCustomHourPickerViewBinding#options3
     * @see DialogCustomHourPickerViewBinding#optionspicker
     */
    private DialogCustomHourPickerViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnCancel,
            @NonNull Button btnConfirm,
            @NonNull WheelView options1,
            @NonNull WheelView options2,
            @NonNull WheelView options3,
            @NonNull LinearLayout optionspicker) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.optionspicker = optionspicker;
    }

    /**
     * 将 dialog_custom_hour_picker_view 加载为 view 并绑定
     */
    @NonNull
    public static DialogCustomHourPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_custom_hour_picker_view 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogCustomHourPickerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Kept false so the return value is the inflated root rather than parent; parent still
        // supplies layout params when present.
        final View inflater_view = inflater.inflate(R.layout.dialog_custom_hour_picker_view, parent, false);
        // A true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_custom_hour_picker_view 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogCustomHourPickerViewBinding bind(@NonNull View rootView) {
        // Assigned before every lookup; with btn_cancel and btn_confirm found but options2 absent,
        // id ends as R.id.options2.
        int id; // 用于判空处理，如果为空则以该id报错

        // Any failed check breaks out to the single throw after this block.
        missing:
        {
            id = R.id.btn_cancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missing;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missing;
            }

            // WheelView is the library widget; findViewById returns it typed, and the null check
            // follows before the next lookup.
            id = R.id.options1;
            WheelView options1 = rootView.findViewById(id);
            if (options1 == null) {
                break missing;
            }

            id = R.id.options2;
            WheelView options2 = rootView.findViewById(id);
            if (options2 == null) {
                break missing;
            }

            id = R.id.options3;
            WheelView options3 = rootView.findViewById(id);
            if (options3 == null) {
                break missing;
            }

            id = R.id.optionspicker;
            LinearLayout optionspicker = rootView.findViewById(id);
            if (optionspicker == null) {
                break missing;
            }

            // All six views were found; the root must be a LinearLayout for this cast to succeed.
            return new DialogCustomHourPickerViewBinding((LinearLayout) rootView,
                    btnCancel,
                    btnConfirm,
                    options1,
                    options2,
                    options3,
                    optionspicker);
        }
        // Only breaks get here; the throw also keeps bind's control flow complete for the
        // compiler.
        throw missingId(rootView, id);
    }

    /**
     * Builds the exception with the resource name of id for a readable message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
