/*
 * Wraps a view inflated from the contact_input_layout layout. It exposes two buttons, two EditText
 * fields, two image views, two RelativeLayout containers, a title text view, two split views and
 * the root LinearLayout as typed fields. inflate inflates the layout and hands it to bind, and
 * bind can also be applied to an existing view. bind looks up all eleven children in a fixed order
 * and throws at the first one missing, so a returned binding never has a null field.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ContactInputLayoutBinding implements ViewBinding {
    @NonNull
    public final Button btnDialogBaseCancel;

    @NonNull
    public final Button btnDialogBaseConfirm;

    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etContactConfirm;

    @NonNull
    public final ImageView ivEditInputPwdReset;

    @NonNull
    public final ImageView ivEditInputUsernameReset;

    /**
     * Declared as a RelativeLayout, so the view found under ll_edit_input_pwd_layout must be a
     * RelativeLayout despite the prefix.
     */
    @NonNull
    public final RelativeLayout llEditInputPwdLayout;

    /**
     * Also a RelativeLayout; the cast in bind fails if the layout declares any other type under
     * this id.
     */
    @NonNull
    public final RelativeLayout llEditInputUsernameLayout;

    /**
     * The root LinearLayout; getRoot returns it, and it is the view to add to a parent or dialog.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDialogBaseTitle;

    @NonNull
    public final View viewSplitDialogBaseHorizontal;

    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * Private; bind is the only caller and passes only children it has already confirmed non-null.
     */
    private ContactInputLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull Button button2, @NonNull EditText editText, @NonNull EditText editText2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull View view, @NonNull View view2) {
        this.rootView = linearLayout;
        this.btnDialogBaseCancel = button;
        this.btnDialogBaseConfirm = button2;
        this.etContact = editText;
        this.etContactConfirm = editText2;
        this.ivEditInputPwdReset = imageView;
        this.ivEditInputUsernameReset = imageView2;
        this.llEditInputPwdLayout = relativeLayout;
        this.llEditInputUsernameLayout = relativeLayout2;
        this.tvDialogBaseTitle = textView;
        this.viewSplitDialogBaseHorizontal = view;
        this.viewSplitDialogBaseVertical = view2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContactInputLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Builds the tree with no parent, so the root is detached and lacks parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContactInputLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is never delegated to the inflater; it happens below, while the parent still
        // shapes the root's layout params.
        View inflate = layoutInflater.inflate(R.layout.contact_input_layout, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null or this throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ContactInputLayoutBinding bind(@NonNull View view) {
        // The lookup order sets which child the error names when several are missing. If both
        // EditTexts and the title are absent, id is et_contact when control leaves the chain, so
        // only that child is reported.
        int id = R.id.btn_dialog_base_cancel;
        Button button = (Button) view.findViewById(R.id.btn_dialog_base_cancel);
        if (button != null) {
            id = R.id.btn_dialog_base_confirm;
            Button button2 = (Button) view.findViewById(R.id.btn_dialog_base_confirm);
            if (button2 != null) {
                // From here on, each found child is cast to its declared type. A view of another
                // class under these ids throws ClassCastException rather than the
                // NullPointerException below.
                id = R.id.et_contact;
                EditText editText = (EditText) view.findViewById(R.id.et_contact);
                if (editText != null) {
                    id = R.id.et_contact_confirm;
                    EditText editText2 = (EditText) view.findViewById(R.id.et_contact_confirm);
                    if (editText2 != null) {
                        // The two image views are looked up before the two RelativeLayouts, so a
                        // missing image view is reported even if a container is also absent.
                        id = R.id.iv_edit_input_pwd_reset;
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_edit_input_pwd_reset);
                        if (imageView != null) {
                            id = R.id.iv_edit_input_username_reset;
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_edit_input_username_reset);
                            if (imageView2 != null) {
                                id = R.id.ll_edit_input_pwd_layout;
                                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.ll_edit_input_pwd_layout);
                                if (relativeLayout != null) {
                                    id = R.id.ll_edit_input_username_layout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.ll_edit_input_username_layout);
                                    if (relativeLayout2 != null) {
                                        id = R.id.tv_dialog_base_title;
                                        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_base_title);
                                        if (textView != null) {
                                            // The two split views are taken as plain View, so any
                                            // view class under these ids is accepted.
                                            id = R.id.view_split_dialog_base_horizontal;
                                            View findViewById = view.findViewById(R.id.view_split_dialog_base_horizontal);
                                            if (findViewById != null) {
                                                id = R.id.view_split_dialog_base_vertical;
                                                View findViewById2 = view.findViewById(R.id.view_split_dialog_base_vertical);
                                                if (findViewById2 != null) {
                                                    // The root is cast to LinearLayout only here, after
                                                    // all eleven lookups have passed. A root of another
                                                    // type therefore fails last, with
                                                    // ClassCastException.
                                                    return new ContactInputLayoutBinding((LinearLayout) view, button, button2, editText, editText2, imageView, imageView2, relativeLayout, relativeLayout2, textView, findViewById, findViewById2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message holds the full resource name of
        // the tracked id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
