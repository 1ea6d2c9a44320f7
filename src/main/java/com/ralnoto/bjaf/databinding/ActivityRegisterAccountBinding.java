/*
 * Looks up and holds typed references to every view in the register-account screen layout, so
 * callers can reach them as fields instead of searching the view tree each time. Either inflate
 * method builds the view tree from the layout resource and hands its root to bind. bind resolves
 * each required id in a fixed order, wraps the included password-tips layout in its own binding,
 * and builds an instance only when every lookup succeeds. If any view is absent, the lookup stops
 * at the first missing id and a NullPointerException naming that resource is thrown. All fields
 * are final and set once by the private constructor.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * Implements ViewBinding so that code written against that interface can obtain the root view
 * through getRoot without knowing the concrete layout.
 */
public final class ActivityRegisterAccountBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the inflated root to LinearLayout,
     * so the layout's top-level element must stay a LinearLayout or binding fails with a
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final Button btnGetVerificationCode;
    public final CheckBox cbAgreementAndPrivacy;
    public final ConstraintLayout clRegisterStep1Layout;
    public final ConstraintLayout clRegisterStep3Layout;
    public final ConstraintLayout clSelectRegion;
    public final PasswordEditText etConfirmPwd;
    public final PasswordEditText etPwd;
    public final EditText etRegisterAccountEmail;
    public final EditText etRegisterAccountPhone;
    public final EditText etVerificationCode;
    public final ImageView ivBack;
    public final ImageView ivCleanConfirmPwd;
    public final ImageView ivCleanEmail;
    public final ImageView ivCleanPhone;
    public final ImageView ivCleanPwd;
    public final ImageView ivConfirmPwdVisibility;
    public final ImageView ivLogo;
    public final ImageView ivPwdVisibility;
    public final ImageView ivVerificationCode;
    /**
     * A nested binding rather than a plain view: the views of the included password-tips layout
     * are reached through this object's own fields, not directly from this class.
     */
    public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;
    public final LinearLayout llAgreementAndPrivacyLayout;
    public final LinearLayout llAreaRegionListLayout;
    public final LinearLayout llEmailInputLayout;
    public final LinearLayout llPhoneInputLayout;
    public final LinearLayout llPhoneRegion;
    public final LinearLayout llSelectRegion;
    public final RecyclerView rvAreaRegionList;
    public final TextView tvAgreementAndPrivacy;
    public final TextView tvEmailRegister;
    public final TextView tvPhoneRegion;
    public final TextView tvPhoneRegister;
    public final TextView tvRegisterRegion;
    public final TextView tvStep1Next;
    public final TextView tvStep3Confirm;
    public final TextView tvTopBar;
    public final View viewBottom;
    public final View viewEmailInput;
    public final View viewEmailRegister;
    public final View viewPhoneInput;
    public final View viewPhoneRegister;
    /**
     * Private so that the only way to get an instance is through bind, which guarantees every
     * argument has already been checked as non-null. Many parameters share a type, so the argument
     * order in bind must match this parameter order exactly. For example, swapping two ImageView
     * arguments would still compile but would put the wrong view in each field.
     */
    private ActivityRegisterAccountBinding(LinearLayout rootView, Button btnGetVerificationCode, CheckBox cbAgreementAndPrivacy, ConstraintLayout clRegisterStep1Layout, ConstraintLayout clRegisterStep3Layout, ConstraintLayout clSelectRegion, PasswordEditText etConfirmPwd, PasswordEditText etPwd, EditText etRegisterAccountEmail, EditText etRegisterAccountPhone, EditText etVerificationCode, ImageView ivBack, ImageView ivCleanConfirmPwd, ImageView ivCleanEmail, ImageView ivCleanPhone, ImageView ivCleanPwd, ImageView ivConfirmPwdVisibility, ImageView ivLogo, ImageView ivPwdVisibility, ImageView ivVerificationCode, LayoutCommonPasswordTipsBinding layoutCommonPasswordTips, LinearLayout llAgreementAndPrivacyLayout, LinearLayout llAreaRegionListLayout, LinearLayout llEmailInputLayout, LinearLayout llPhoneInputLayout, LinearLayout llPhoneRegion, LinearLayout llSelectRegion, RecyclerView rvAreaRegionList, TextView tvAgreementAndPrivacy, TextView tvEmailRegister, TextView tvPhoneRegion, TextView tvPhoneRegister, TextView tvRegisterRegion, TextView tvStep1Next, TextView tvStep3Confirm, TextView tvTopBar, View viewBottom, View viewEmailInput, View viewEmailRegister, View viewPhoneInput, View viewPhoneRegister) {
        this.rootView = rootView;
        this.btnGetVerificationCode = btnGetVerificationCode;
        this.cbAgreementAndPrivacy = cbAgreementAndPrivacy;
        this.clRegisterStep1Layout = clRegisterStep1Layout;
        this.clRegisterStep3Layout = clRegisterStep3Layout;
        this.clSelectRegion = clSelectRegion;
        this.etConfirmPwd = etConfirmPwd;
        this.etPwd = etPwd;
        this.etRegisterAccountEmail = etRegisterAccountEmail;
        this.etRegisterAccountPhone = etRegisterAccountPhone;
        this.etVerificationCode = etVerificationCode;
        this.ivBack = ivBack;
        this.ivCleanConfirmPwd = ivCleanConfirmPwd;
        this.ivCleanEmail = ivCleanEmail;
        this.ivCleanPhone = ivCleanPhone;
        this.ivCleanPwd = ivCleanPwd;
        this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
        this.ivLogo = ivLogo;
        this.ivPwdVisibility = ivPwdVisibility;
        this.ivVerificationCode = ivVerificationCode;
        this.layoutCommonPasswordTips = layoutCommonPasswordTips;
        this.llAgreementAndPrivacyLayout = llAgreementAndPrivacyLayout;
        this.llAreaRegionListLayout = llAreaRegionListLayout;
        this.llEmailInputLayout = llEmailInputLayout;
        this.llPhoneInputLayout = llPhoneInputLayout;
        this.llPhoneRegion = llPhoneRegion;
        this.llSelectRegion = llSelectRegion;
        this.rvAreaRegionList = rvAreaRegionList;
        this.tvAgreementAndPrivacy = tvAgreementAndPrivacy;
        this.tvEmailRegister = tvEmailRegister;
        this.tvPhoneRegion = tvPhoneRegion;
        this.tvPhoneRegister = tvPhoneRegister;
        this.tvRegisterRegion = tvRegisterRegion;
        this.tvStep1Next = tvStep1Next;
        this.tvStep3Confirm = tvStep3Confirm;
        this.tvTopBar = tvTopBar;
        this.viewBottom = viewBottom;
        this.viewEmailInput = viewEmailInput;
        this.viewEmailRegister = viewEmailRegister;
        this.viewPhoneInput = viewPhoneInput;
        this.viewPhoneRegister = viewPhoneRegister;
    }

    /**
     * Returns the same LinearLayout object that was passed to bind, typed more narrowly than the
     * interface's View.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for when there is no parent. With a null parent, LayoutInflater cannot
     * build layout params for the root, so the root element's own layout_ attributes are ignored
     * until something else attaches it.
     */
    public static ActivityRegisterAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent may be given without attaching, so that the root receives layout params suited to
     * that parent while the caller decides when to add it. If attachToParent is true, parent must
     * not be null, because addView is called on it.
     */
    public static ActivityRegisterAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching. Attachment is then done by hand below, so that the
        // view passed to bind is the layout's root, not the parent that the inflater would return
        // when attaching.
        View root = inflater.inflate(R.layout.activity_register_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so a missing view still throws even though the
        // root may already have been added to the parent.
        return bind(root);
    }

    /**
     * Expects rootView to be the root of the register-account layout. findViewById searches
     * rootView itself and all of its descendants, so the ids may sit at any depth. Every lookup is
     * required: there is no optional view that may be null in the result.
     */
    public static ActivityRegisterAccountBinding bind(View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        // A labeled block used as an early exit. Each failed lookup breaks out with id still
        // holding the id that was just looked for. The block ends in a return, so the code after
        // it runs only when something is missing.
        missingId: {
            // The order of the lookups decides which id is reported when several views are
            // missing. For example, if both et_pwd and iv_back are absent, et_pwd is named,
            // because it is checked first and the method stops there.
            id = R.id.btn_get_verification_code;
            Button btnGetVerificationCode = rootView.findViewById(id);
            if (btnGetVerificationCode == null) {
                break missingId;
            }

            id = R.id.cb_agreement_and_privacy;
            CheckBox cbAgreementAndPrivacy = rootView.findViewById(id);
            if (cbAgreementAndPrivacy == null) {
                break missingId;
            }

            id = R.id.cl_register_step1_layout;
            ConstraintLayout clRegisterStep1Layout = rootView.findViewById(id);
            if (clRegisterStep1Layout == null) {
                break missingId;
            }

            id = R.id.cl_register_step3_layout;
            ConstraintLayout clRegisterStep3Layout = rootView.findViewById(id);
            if (clRegisterStep3Layout == null) {
                break missingId;
            }

            id = R.id.cl_select_region;
            ConstraintLayout clSelectRegion = rootView.findViewById(id);
            if (clSelectRegion == null) {
                break missingId;
            }

            id = R.id.et_confirm_pwd;
            // findViewById is generic, so the result is cast to the declared variable type on
            // assignment. A view with this id that is not a PasswordEditText causes a
            // ClassCastException here, not the missing-view error.
            PasswordEditText etConfirmPwd = rootView.findViewById(id);
            if (etConfirmPwd == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            PasswordEditText etPwd = rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.et_register_account_email;
            EditText etRegisterAccountEmail = rootView.findViewById(id);
            if (etRegisterAccountEmail == null) {
                break missingId;
            }

            id = R.id.et_register_account_phone;
            EditText etRegisterAccountPhone = rootView.findViewById(id);
            if (etRegisterAccountPhone == null) {
                break missingId;
            }

            id = R.id.et_verification_code;
            EditText etVerificationCode = rootView.findViewById(id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_clean_confirm_pwd;
            ImageView ivCleanConfirmPwd = rootView.findViewById(id);
            if (ivCleanConfirmPwd == null) {
                break missingId;
            }

            id = R.id.iv_clean_email;
            ImageView ivCleanEmail = rootView.findViewById(id);
            if (ivCleanEmail == null) {
                break missingId;
            }

            id = R.id.iv_clean_phone;
            ImageView ivCleanPhone = rootView.findViewById(id);
            if (ivCleanPhone == null) {
                break missingId;
            }

            id = R.id.iv_clean_pwd;
            ImageView ivCleanPwd = rootView.findViewById(id);
            if (ivCleanPwd == null) {
                break missingId;
            }

            id = R.id.iv_confirm_pwd_visibility;
            ImageView ivConfirmPwdVisibility = rootView.findViewById(id);
            if (ivConfirmPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_pwd_visibility;
            ImageView ivPwdVisibility = rootView.findViewById(id);
            if (ivPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_verification_code;
            ImageView ivVerificationCode = rootView.findViewById(id);
            if (ivVerificationCode == null) {
                break missingId;
            }

            id = R.id.layout_common_password_tips;
            // Fetched as a plain View because the included layout is handled by its own binding
            // class rather than by a field of a specific widget type.
            View layoutCommonPasswordTips = rootView.findViewById(id);
            if (layoutCommonPasswordTips == null) {
                break missingId;
            }
            // Built only after the null check, so the nested binding always receives the actual
            // root of the included layout. It must be created before the remaining lookups so that
            // it can be passed to the constructor with the rest.
            LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

            id = R.id.ll_agreement_and_privacy_layout;
            LinearLayout llAgreementAndPrivacyLayout = rootView.findViewById(id);
            if (llAgreementAndPrivacyLayout == null) {
                break missingId;
            }

            id = R.id.ll_area_region_list_layout;
            LinearLayout llAreaRegionListLayout = rootView.findViewById(id);
            if (llAreaRegionListLayout == null) {
                break missingId;
            }

            id = R.id.ll_email_input_layout;
            LinearLayout llEmailInputLayout = rootView.findViewById(id);
            if (llEmailInputLayout == null) {
                break missingId;
            }

            id = R.id.ll_phone_input_layout;
            LinearLayout llPhoneInputLayout = rootView.findViewById(id);
            if (llPhoneInputLayout == null) {
                break missingId;
            }

            id = R.id.ll_phone_region;
            LinearLayout llPhoneRegion = rootView.findViewById(id);
            if (llPhoneRegion == null) {
                break missingId;
            }

            id = R.id.ll_select_region;
            LinearLayout llSelectRegion = rootView.findViewById(id);
            if (llSelectRegion == null) {
                break missingId;
            }

            id = R.id.rv_area_region_list;
            // The list is only located here. Its adapter and layout manager are not set by this
            // class and must be supplied by whoever uses the binding.
            RecyclerView rvAreaRegionList = rootView.findViewById(id);
            if (rvAreaRegionList == null) {
                break missingId;
            }

            id = R.id.tv_agreement_and_privacy;
            TextView tvAgreementAndPrivacy = rootView.findViewById(id);
            if (tvAgreementAndPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_email_register;
            TextView tvEmailRegister = rootView.findViewById(id);
            if (tvEmailRegister == null) {
                break missingId;
            }

            id = R.id.tv_phone_region;
            TextView tvPhoneRegion = rootView.findViewById(id);
            if (tvPhoneRegion == null) {
                break missingId;
            }

            id = R.id.tv_phone_register;
            TextView tvPhoneRegister = rootView.findViewById(id);
            if (tvPhoneRegister == null) {
                break missingId;
            }

            id = R.id.tv_register_region;
            TextView tvRegisterRegion = rootView.findViewById(id);
            if (tvRegisterRegion == null) {
                break missingId;
            }

            id = R.id.tv_step1_next;
            TextView tvStep1Next = rootView.findViewById(id);
            if (tvStep1Next == null) {
                break missingId;
            }

            id = R.id.tv_step3_confirm;
            TextView tvStep3Confirm = rootView.findViewById(id);
            if (tvStep3Confirm == null) {
                break missingId;
            }

            id = R.id.tv_top_bar;
            TextView tvTopBar = rootView.findViewById(id);
            if (tvTopBar == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            // Views that need no widget-specific methods are kept as plain View, so the layout may
            // use any view class for these ids.
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_email_input;
            View viewEmailInput = rootView.findViewById(id);
            if (viewEmailInput == null) {
                break missingId;
            }

            id = R.id.view_email_register;
            View viewEmailRegister = rootView.findViewById(id);
            if (viewEmailRegister == null) {
                break missingId;
            }

            id = R.id.view_phone_input;
            View viewPhoneInput = rootView.findViewById(id);
            if (viewPhoneInput == null) {
                break missingId;
            }

            id = R.id.view_phone_register;
            View viewPhoneRegister = rootView.findViewById(id);
            if (viewPhoneRegister == null) {
                break missingId;
            }

            // Reached only when all lookups succeed, so no constructor argument is null. The cast
            // of rootView to LinearLayout is the one point where the root's type is checked.
            return new ActivityRegisterAccountBinding((LinearLayout) rootView, btnGetVerificationCode,
                    cbAgreementAndPrivacy, clRegisterStep1Layout, clRegisterStep3Layout, clSelectRegion,
                    etConfirmPwd, etPwd, etRegisterAccountEmail, etRegisterAccountPhone, etVerificationCode,
                    ivBack, ivCleanConfirmPwd, ivCleanEmail, ivCleanPhone, ivCleanPwd,
                    ivConfirmPwdVisibility, ivLogo, ivPwdVisibility, ivVerificationCode,
                    binding_layoutCommonPasswordTips, llAgreementAndPrivacyLayout, llAreaRegionListLayout,
                    llEmailInputLayout, llPhoneInputLayout, llPhoneRegion, llSelectRegion, rvAreaRegionList,
                    tvAgreementAndPrivacy, tvEmailRegister, tvPhoneRegion, tvPhoneRegister,
                    tvRegisterRegion, tvStep1Next, tvStep3Confirm, tvTopBar, viewBottom,
                    viewEmailInput, viewEmailRegister, viewPhoneInput, viewPhoneRegister);
        }
        // getResourceName turns the numeric id back into its full resource name, such as
        // "com.ralnoto.bjaf:id/et_pwd", so the message names the missing view instead of showing a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for a layout that does not match the views this class expects. Callers of either
        // inflate method get the same exception, because both of them end in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
