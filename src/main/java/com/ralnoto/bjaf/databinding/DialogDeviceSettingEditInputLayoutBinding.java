/*
 * Binds the dialog_device_setting_edit_input_layout layout, rooted in a ConstraintLayout, to
 * references for a title, one EditText with a delete icon and a CheckBox, the LinearLayout around
 * the input, cancel and confirm Buttons, and horizontal and vertical dividers. Both inflate
 * overloads inflate the resource and hand the root to bind. bind checks nine ids in a fixed order
 * and constructs the binding only when all are present; otherwise it throws a NullPointerException
 * that names the first missing id. The binding attaches no listeners to any view, so links between
 * the CheckBox, the delete icon and the EditText have to be made by whoever holds it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 设备设置中的编辑输入弹窗
 * <p>
 * layout_id：dialog_device_setting_edit_input_layout
 * <p>
 * DialogDeviceSettingEditInputLayoutBinding 实现接口 ViewBinding，支持对 dialog_device_setting_edit_input_layout 的引用
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class DialogDeviceSettingEditInputLayoutBinding implements ViewBinding {

    /**
     * 实现接口ViewBinding，对 dialog_device_setting_edit_input_layout 根布局的引用
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 实现接口ViewBinding，获取 dialog_device_setting_edit_input_layout 根布局的引用
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout.
        return rootView;
    }

    /**
     * 保存 dialog_device_setting_edit_input_layout 中控件的引用
     */
    @NonNull
    public final Button btnDialogBaseCancel;
    @NonNull
    public final Button btnDialogBaseConfirm;
    /**
     * Held only as a CheckBox reference; its checked state has no effect on etEditInput within
     * this class.
     */
    @NonNull
    public final CheckBox cbEditInputPasswordVisible;
    @NonNull
    public final EditText etEditInput;
    /**
     * No click handling is attached here; the icon is only located and stored.
     */
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final LinearLayout llEditInputLayout;
    @NonNull
    public final TextView tvDialogBaseTitle;
    /**
     * Both dividers are bound as plain Views, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewSplitDialogBaseHorizontal;
    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * 构造器，引用 dialog_device_setting_edit_input_layout 及其控件
     *
     * @see DialogDeviceSettingEditInputLayoutBinding#btnDialogBaseCancel
     * @see DialogDeviceSettingEditInputLayoutBinding#btnDialogBaseConfirm
     * @see DialogDeviceSettingEditInputLayoutBinding#cbEditInputPasswordVisible
     * @see DialogDeviceSettingEditInputLayoutBinding#etEditInput
     * @see DialogDeviceSettingEditInputLayoutBinding#ivDelete
     * @see DialogDeviceSettingEditInputLayoutBinding#llEditInputLayout
     * @see DialogDeviceSettingEditInputLayoutBinding#tvDialogBaseTitle
     * @see DialogDeviceSettingEditInputLayoutBinding#viewSplitDialogBaseHorizontal
     * @see DialogDeviceSettingEditInputLayoutBinding#viewSplitDialogBaseVertical
     */
    private DialogDeviceSettingEditInputLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnDialogBaseCancel,
            @NonNull Button btnDialogBaseConfirm,
            @NonNull CheckBox cbEditInputPasswordVisible,
            @NonNull EditText etEditInput,
            @NonNull ImageView ivDelete,
            @NonNull LinearLayout llEditInputLayout,
            @NonNull TextView tvDialogBaseTitle,
            @NonNull View viewSplitDialogBaseHorizontal,
            @NonNull View viewSplitDialogBaseVertical) {
        // Stores the nine looked-up views plus the root; all were null-checked in bind before this
        // private constructor runs.
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
        this.etEditInput = etEditInput;
        this.ivDelete = ivDelete;
        this.llEditInputLayout = llEditInputLayout;
        this.tvDialogBaseTitle = tvDialogBaseTitle;
        this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    /**
     * 将 dialog_device_setting_edit_input_layout 加载为 view 并绑定
     */
    @NonNull
    public static DialogDeviceSettingEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root stays detached and its layout attributes get no parent-derived
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * 将 dialog_device_setting_edit_input_layout 加载为 view 并绑定，attachToParent 为 true 时加入 parent
     */
    @NonNull
    public static DialogDeviceSettingEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent,
                                                                    boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's ConstraintLayout root; with true
        // it would return parent, and bind's cast would target the wrong view.
        final View inflater_view = inflater.inflate(R.layout.dialog_device_setting_edit_input_layout, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(inflater_view);
        }
        // A missing id throws here, possibly after the root has already been added to parent.
        return bind(inflater_view);
    }

    /**
     * 根据视图树中的查找引用，引用 dialog_device_setting_edit_input_layout 及其控件
     * <p>
     * 任一控件缺失时抛出 NullPointerException
     */
    @NonNull
    public static DialogDeviceSettingEditInputLayoutBinding bind(@NonNull View rootView) {
        // Reassigned before each of the nine lookups. If the buttons and checkbox resolve but
        // et_edit_input does not, the break leaves id = R.id.et_edit_input.
        int id; // 用于判空处理，如果为空则以该id报错

        // The labeled block gives every failed check a single exit: a break skips the return and
        // lands on the throw.
        missing:
        {
            // Lookup order decides which id is reported when several are missing; the buttons are
            // checked first and the vertical divider last.
            id = R.id.btn_dialog_base_cancel;
            Button btnDialogBaseCancel = rootView.findViewById(id);
            if (btnDialogBaseCancel == null) {
                break missing;
            }

            id = R.id.btn_dialog_base_confirm;
            Button btnDialogBaseConfirm = rootView.findViewById(id);
            if (btnDialogBaseConfirm == null) {
                break missing;
            }

            id = R.id.cb_edit_input_password_visible;
            CheckBox cbEditInputPasswordVisible = rootView.findViewById(id);
            if (cbEditInputPasswordVisible == null) {
                break missing;
            }

            id = R.id.et_edit_input;
            EditText etEditInput = rootView.findViewById(id);
            if (etEditInput == null) {
                break missing;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missing;
            }

            id = R.id.ll_edit_input_layout;
            LinearLayout llEditInputLayout = rootView.findViewById(id);
            if (llEditInputLayout == null) {
                break missing;
            }

            id = R.id.tv_dialog_base_title;
            TextView tvDialogBaseTitle = rootView.findViewById(id);
            if (tvDialogBaseTitle == null) {
                break missing;
            }

            id = R.id.view_split_dialog_base_horizontal;
            View viewSplitDialogBaseHorizontal = rootView.findViewById(id);
            if (viewSplitDialogBaseHorizontal == null) {
                break missing;
            }

            id = R.id.view_split_dialog_base_vertical;
            View viewSplitDialogBaseVertical = rootView.findViewById(id);
            if (viewSplitDialogBaseVertical == null) {
                break missing;
            }

            // Reached only when all nine views exist; a root that is not a ConstraintLayout fails
            // this cast with ClassCastException.
            return new DialogDeviceSettingEditInputLayoutBinding((ConstraintLayout) rootView,
                    btnDialogBaseCancel,
                    btnDialogBaseConfirm,
                    cbEditInputPasswordVisible,
                    etEditInput,
                    ivDelete,
                    llEditInputLayout,
                    tvDialogBaseTitle,
                    viewSplitDialogBaseHorizontal,
                    viewSplitDialogBaseVertical);
        }
        // Only reachable through a break; the throw also satisfies the compiler that bind never
        // ends without a result.
        throw missingId(rootView, id);
    }

    /**
     * Returns the exception for bind to throw; getResourceName turns the numeric id into its
     * resource name through the root's Resources.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
