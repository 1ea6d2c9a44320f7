/*
 * Implements a three-page APN setup flow inside one fragment: enter the APN and credentials,
 * confirm the yellow light, then show a QR code. The curPage field tracks which of the three
 * layouts is visible, and initViews uses it to restore that page when the view is rebuilt. Forward
 * navigation slides pages in from the right, and backMethod steps back one page, popping the
 * fragment from the first page. The QR code holds a Base64-encoded JSON object with the APN, user
 * name, password and the auth type chosen in a bottom dialog.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDevice4GAPNBinding;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceAPNFragment extends BaseFragment<FragmentAddDevice4GAPNBinding> {

    private final static String TAG = AddDeviceAPNFragment.class.getSimpleName();
    private AddDeviceActivity mActivity;
    private CommonBottomOptionsDialog verifyOptionDialog;
    /**
     * Kept outside the view binding so the visible page survives view recreation; it is set after
     * each page switch.
     */
    private int curPage = PAGE_INPUT_APN;
    private final static int PAGE_INPUT_APN = 0;
    private final static int PAGE_YELLOW_LIGHT = 1;
    private final static int PAGE_QRCODE = 2;
    /**
     * These values double as option IDs and as positions in the dialog's option list, so their
     * order must match the list order.
     */
    private final static int AUTH_TYPE_NONE = 0;
    private final static int AUTH_TYPE_PAP = 1;
    private final static int AUTH_TYPE_CHAP = 2;
    private int authType = AUTH_TYPE_NONE;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    public static AddDeviceAPNFragment newInstance() {
        Bundle bundle = new Bundle();
        AddDeviceAPNFragment fragment = new AddDeviceAPNFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.ll_verify_way, R.id.tv_apn_next, R.id.tv_yellow_light_next, R.id.tv_qr_code_finish, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                backMethod();
                break;
            case R.id.ll_verify_way:
                showBottomVerifyOptionsDialog();
                break;
            case R.id.tv_apn_next:
                // Moves forward without checking the APN fields; the QR code reads them later,
                // when the yellow-light page is confirmed.
                showLayout(binding.llYellowLight, binding.llApnInputLayout);
                curPage = PAGE_YELLOW_LIGHT;
                break;
            case R.id.tv_qr_code_finish:
                mActivity.addFragmentToBackStack(AddDeviceConnectedDeviceFragment.newInstance());
                break;
            case R.id.tv_yellow_light_next:
                // The QR code is generated before its page becomes visible, from whatever the
                // input fields hold at this moment.
                createQrCode();
                showLayout(binding.clQrCode, binding.llYellowLight);
                curPage = PAGE_QRCODE;
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // Each helper links an input to its clear icon; only the password field also gets a
        // visibility toggle.
        new EditTextUtil(binding.etApn, binding.ivCleanApn, null);
        new EditTextUtil(binding.etUsername, binding.ivCleanUsername, null);
        new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);

        // All three pages are hidden first so exactly one is shown after the switch.
        binding.llApnInputLayout.setVisibility(View.GONE);
        binding.llYellowLight.setVisibility(View.GONE);
        binding.clQrCode.setVisibility(View.GONE);
        switch (curPage) {
            case PAGE_YELLOW_LIGHT:
                binding.llYellowLight.setVisibility(View.VISIBLE);
                break;
            case PAGE_QRCODE:
                binding.clQrCode.setVisibility(View.VISIBLE);
                // The bitmap is rebuilt because the new view has no image; it uses the restored
                // field text and current authType.
                createQrCode();
                break;
            // Any unexpected curPage falls through to the input page.
            default:
            case PAGE_INPUT_APN:
                binding.llApnInputLayout.setVisibility(View.VISIBLE);
                break;

        }

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_apn_setting);
        Glide.with(mAttachActivity)
                .asGif()
                .load(R.drawable.adddevice_lowpower_img_yellowlight)
                .into(binding.ivYellowLightGif);

        // The yellow-light next button becomes clickable only while the quick-flash box is
        // checked.
        binding.cbYellowLightQuickFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 设置button是否可以点击
            binding.tvYellowLightNext.setEnabled(isChecked);
        });
    }

    private void showBottomVerifyOptionsDialog() {
        // The dialog is built once and reused, so its listener keeps updating this same instance.
        if (verifyOptionDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = new ArrayList<>();
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(AUTH_TYPE_NONE, getString(R.string.str_none), true));
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(AUTH_TYPE_PAP, getString(R.string.str_pap_verify), false));
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(AUTH_TYPE_CHAP, getString(R.string.str_chap_verify), false));
            verifyOptionDialog = new CommonBottomOptionsDialog(requireContext(), getString(R.string.str_none), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int id) {
                    verifyOptionDialog.notifySelect(id);
                    // Uses the selected ID as a list index, which works only because IDs 0, 1 and
                    // 2 match the order the options were added.
                    binding.tvVerifyOptions.setText(optionsInfoList.get(id).getItemName());
                    verifyOptionDialog.dismiss();
                    // IDs other than 0–2 leave authType unchanged.
                    switch (id) {
                        case AUTH_TYPE_NONE:
                            authType = AUTH_TYPE_NONE;
                            break;
                        case AUTH_TYPE_PAP:
                            authType = AUTH_TYPE_PAP;
                            break;
                        case AUTH_TYPE_CHAP:
                            authType = AUTH_TYPE_CHAP;
                            break;
                    }
                }
            });
        }
        verifyOptionDialog.show();
    }

    private void createQrCode() {
        String apn = binding.etApn.getText().toString();
        String username = binding.etUsername.getText().toString();
        String password = binding.etPwd.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apn", apn);
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("auth_type", authType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonObjectStr = jsonObject.toString();
        // Base64.DEFAULT wraps long output with line breaks and ends with a newline, and these are
        // encoded into the QR payload as well.
        String base64Str = Base64.encodeToString(jsonObjectStr.getBytes(), Base64.DEFAULT);
        LogUtil.i(TAG, "createQrCode, auth_type=" + authType);

        // The square side is the screen width minus 17 dp on each side; for example, 1080 px minus
        // 2 × 51 px gives 978 px when 17 dp converts to 51 px.
        int width = CustomViewUtil.getScreenW(requireContext()) - DimenUtil.dp2px(requireContext(), 17.0F) * 2;
        Bitmap bitmap = QRCodeUtils.createQRCodeBmp(base64Str, width, width, false);
        Glide.with(this)
                .load(bitmap)
                .into(binding.ivQrCode);
    }

    /**
     * Forward transition: the new page slides in from the right and the old one slides out to the
     * left.
     */
    private void showLayout(View showLayout, View hideLayout) {
        showLayout.setVisibility(View.VISIBLE);
        showLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_in));
        hideLayout.setVisibility(View.GONE);
        hideLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_out));
    }
    /**
     * Backward counterpart of showLayout, with the slide directions mirrored.
     */
    private void hideLayout(View showLayout, View hideLayout) {
        showLayout.setVisibility(View.VISIBLE);
        showLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
        hideLayout.setVisibility(View.GONE);
        hideLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
    }

    public void backMethod() {
        // The current page is found from layout visibility rather than curPage, then curPage is
        // updated to match.
        if (binding.llYellowLight.getVisibility() == View.VISIBLE) {
            hideLayout(binding.llApnInputLayout, binding.llYellowLight);
            curPage = PAGE_INPUT_APN;
        } else if (binding.clQrCode.getVisibility() == View.VISIBLE) {
            hideLayout(binding.llYellowLight, binding.clQrCode);
            curPage = PAGE_YELLOW_LIGHT;
        } else {
            // On the input page, back leaves the fragment by popping the host's back stack.
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }
}
