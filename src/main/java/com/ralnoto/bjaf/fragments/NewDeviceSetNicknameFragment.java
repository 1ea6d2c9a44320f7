/*
 * Lets the user name a newly added device, either by tapping one of eight preset room buttons or
 * by typing in a custom field, then saves the name and leaves the add-device activity. A preset
 * click writes the preset into strDeviceNickNames before filling the field, so the text watcher
 * sees no difference and keeps that button highlighted, while typing anything else clears the
 * highlight. backToDeviceList stores the name through DeviceManager, then either opens the guide
 * page (doorbells, when not skipping) or returns to HomePageActivity, forwarding the arguments
 * read in initViews. The host must be an AddDeviceActivity, whose mDeviceQR decides the doorbell
 * path.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.UserAgreementActivity;
import com.ralnoto.bjaf.databinding.FragmentSetNewDeviceNicknamesBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NewDeviceSetNicknameFragment extends BaseFragment<FragmentSetNewDeviceNicknamesBinding> {

    private final static String TAG = "NewDeviceSetNicknameFragment";
    /**
     * Host activity, set in onAttach; its mDeviceQR supplies doorbell detection, the QR content
     * and the model used to build the guide URL.
     */
    private AddDeviceActivity mActivity;
    /**
     * Preset buttons in index order 0 to 7, filled in initViews so that list positions match the
     * indices used in onClicked and refishTextUI.
     */
    private List<Button> mNickNamesBtnList = null;
    private boolean isAddNewDevice = false;
    private boolean isRefreshList = false;
    /**
     * Device whose name is saved; read from the arguments, defaults to 0, and used for the
     * database lookup in backToDeviceList.
     */
    private int mDeviceID = 0;
    private String strDeviceUserNames = null;
    private String strDevicePassword = null;
    /**
     * Name that will be saved. After a preset click it equals the field's text, which is how the
     * watcher tells a preset fill apart from user typing.
     */
    private String strDeviceNickNames = "";
    private boolean mIs4gScanAddDevice = false;
    private boolean mIsQrCodeAddDevice = false;
    private boolean mIsOpenPlayer = false;
    /**
     * The value 8 is one past the last preset index and means no preset button is selected.
     */
    private int mBeforeIndex = 8;
    private int mCurrentIndex = 8;
    private boolean mIsRefrshed = false;
    /**
     * Cached device record, looked up from the database the first time a name is saved and reused
     * on later saves.
     */
    private DeviceInfo mDeviceInfo = null;
    private CharSequence mBeforeText = null;
    private int mPlatform;
    /**
     * True when the scanned QR object reports a doorbell; it relabels the completed button and
     * selects the guide-page exit.
     */
    private boolean isDoorbell = false;

    public static NewDeviceSetNicknameFragment newInstance() {
        return new NewDeviceSetNicknameFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes an AddDeviceActivity host a precondition; any other host throws
        // ClassCastException here.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // View ids matched by the switch in onClicked; the last id in this array has no case
        // there.
        return new int[]{R.id.btn_set_device_nicknames_living_room, R.id.btn_set_device_nicknames_home, R.id.btn_set_device_nicknames_office,
                R.id.btn_set_device_nicknames_bedroom, R.id.btn_set_device_nicknames_gate, R.id.btn_set_device_nicknames_reception,
                R.id.btn_set_device_nicknames_kitchen, R.id.btn_set_device_nicknames_study, R.id.et_set_device_nicknames_custom,
                R.id.btn_set_device_nicknames_completed, R.id.btn_skip_set_device_nicknames, R.id.tv_nicknames_living_room};
    }

    @Override
    protected void onClicked(View view) {
        // Every click first clears strDeviceNickNames, so the completed button always reaches
        // backToDeviceList with an empty value, and the name is then taken from the field.
        strDeviceNickNames = "";
        switch (view.getId()) {
            case R.id.btn_set_device_nicknames_living_room:
                // Each preset case records its index, highlights its button, stores the preset
                // text and only then fills the field. Storing first keeps afterTextChanged from
                // resetting the index: tapping home sets index 1, the field text then equals
                // strDeviceNickNames, and the watcher does nothing.
                mCurrentIndex = 0;
                refishTextUI(0);
                strDeviceNickNames = getString(R.string.str_device_nicknames_living_room);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                // Moves the cursor to the end of the filled-in text so further typing appends to
                // it.
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_home:
                mCurrentIndex = 1;
                refishTextUI(1);
                strDeviceNickNames = getString(R.string.str_device_nicknames_home);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_office:
                mCurrentIndex = 2;
                refishTextUI(2);
                strDeviceNickNames = getString(R.string.str_device_nicknames_office);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_bedroom:
                mCurrentIndex = 3;
                refishTextUI(3);
                strDeviceNickNames = getString(R.string.str_device_nicknames_bedroom);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_gate:
                mCurrentIndex = 4;
                refishTextUI(4);
                strDeviceNickNames = getString(R.string.str_device_nicknames_gate);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_reception:
                mCurrentIndex = 5;
                refishTextUI(5);
                strDeviceNickNames = getString(R.string.str_device_nicknames_reception);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_kitchen:
                mCurrentIndex = 6;
                refishTextUI(6);
                strDeviceNickNames = getString(R.string.str_device_nicknames_kitchen);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.btn_set_device_nicknames_study:
                mCurrentIndex = 7;
                refishTextUI(7);
                strDeviceNickNames = getString(R.string.str_device_nicknames_study);
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                break;
            case R.id.et_set_device_nicknames_custom:
                // Tapping the custom field copies its current text back into strDeviceNickNames.
                strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();

                break;
            case R.id.btn_set_device_nicknames_completed:
                backToDeviceList(false);
                break;
            case R.id.btn_skip_set_device_nicknames:
                // Skip empties the field; the watcher compares "" with "" and leaves the highlight
                // alone. backToDeviceList(true) then finds both values empty, saves no name, and
                // never takes the guide path.
                strDeviceNickNames = "";
                binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                binding.etSetDeviceNicknamesCustom.setSelection(0);
                backToDeviceList(true);
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // Reads the flow arguments, decides the doorbell case, builds the preset button list and
        // installs the watcher that tracks custom typing. Without arguments every flag stays
        // false, the device id stays 0 and the strings stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAddNewDevice = bundle.getBoolean("KEY_NEW_ADD_DEVICE", false);
            isRefreshList = bundle.getBoolean("KEY_REFRESH_LIST", false);
            mDeviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            strDeviceUserNames = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", null);
            strDevicePassword = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", null);
            mIs4gScanAddDevice = bundle.getBoolean("KEY_IS_4G_SCAN_ADD_DEVICE", false);
            mIsQrCodeAddDevice = bundle.getBoolean("KEY_IS_OPEN_PLAYER", false);
            mIsOpenPlayer = bundle.getBoolean("KEY_IS_QR_CODE_ADD_DEVICE", false);
            mPlatform = bundle.getInt("KEY_PLATFORM_TYPE", 0);
            mIsQrCodeAddDevice = bundle.getBoolean("KEY_IS_QR_CODE_ADD_DEVICE", false);
            mIsOpenPlayer = bundle.getBoolean("KEY_IS_OPEN_PLAYER", false);
        }
        //门铃设备显示“进入引导页”按钮
        isDoorbell = false;
        // For doorbells the completed button is relabelled to lead to the guide page instead of
        // the home page.
        if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.isDoorBell()) {
            isDoorbell = true;
            binding.btnSetDeviceNicknamesCompleted.setText(getResources().getString(R.string.add_device_enter_guide_page));
        }
        LogUtil.i(TAG, "NewDeviceSetNicknameFragment initViews 新添加设备设置昵称 isDoorbell = " + isDoorbell);
        GlobalDefines.sUpdateImmediately = true;
        mNickNamesBtnList = new ArrayList<>();
        // Insertion order fixes index to button, 0 living room through 7 study, using the same
        // numbering as the onClicked cases.
        mNickNamesBtnList.add(0, binding.btnSetDeviceNicknamesLivingRoom);
        mNickNamesBtnList.add(1, binding.btnSetDeviceNicknamesHome);
        mNickNamesBtnList.add(2, binding.btnSetDeviceNicknamesOffice);
        mNickNamesBtnList.add(3, binding.btnSetDeviceNicknamesBedroom);
        mNickNamesBtnList.add(4, binding.btnSetDeviceNicknamesGate);
        mNickNamesBtnList.add(5, binding.btnSetDeviceNicknamesReception);
        mNickNamesBtnList.add(6, binding.btnSetDeviceNicknamesKitchen);
        mNickNamesBtnList.add(7, binding.btnSetDeviceNicknamesStudy);
        // The watcher only acts in afterTextChanged, after the field already holds the new text.
        binding.etSetDeviceNicknamesCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i(TAG, " run: before -> str = " + s);
                mBeforeText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field no longer matches strDeviceNickNames, the change came from
                // typing. The preset highlight is then cleared with index 8, and the typed text
                // becomes the name. After a preset click the two match, so nothing changes.
                if (strDeviceNickNames != null) {
                    if (!strDeviceNickNames.equals(binding.etSetDeviceNicknamesCustom.getText().toString())) {
                        mCurrentIndex = 8;
                        refishTextUI(mCurrentIndex);
                        strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                    }
                }
            }
        });
    }

    /**
     * Saves the chosen name to the stored device, then navigates away and finishes the host
     * activity. isSkip only rules out the doorbell guide path; it does not by itself stop a save.
     */
    private void backToDeviceList(boolean isSkip) {
        // Empty is the usual case here because onClicked clears the value. The field text is then
        // saved only if it is non-empty, so an empty field leaves the stored name unchanged.
        if (TextUtils.isEmpty(strDeviceNickNames)) {
            if (!TextUtils.isEmpty(binding.etSetDeviceNicknamesCustom.getText().toString())) {
                if (mDeviceInfo == null) {
                    // The lookup runs only while no record is cached; later calls reuse
                    // mDeviceInfo.
                    mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                }
                strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                if (strDeviceNickNames != null && mDeviceInfo != null) {
                    mDeviceInfo.setStrName(strDeviceNickNames);
                    // The result code is only logged; navigation continues whatever it is.
                    int nFlag = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);
                    LogUtil.i(TAG, "backToDeviceList 1 modify device result = " + nFlag);
                }
            }
        } else {
            // Reached only when strDeviceNickNames was non-empty on entry.
            if (mDeviceInfo == null) {
                mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            }
            mDeviceInfo.setStrName(strDeviceNickNames);
            int nFlag = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);
            LogUtil.i(TAG, "backToDeviceList 2 modify device result = " + nFlag);

        }
        // The password appears in this log only as *** when present, or null when absent.
        LogUtil.i(TAG, "backToDeviceList "
                + "\nisDoorbell = " + isDoorbell
                + "\nisRefreshList = " + isRefreshList
                + "\nisAddNewDevice = " + isAddNewDevice
                + "\nmDeviceID = " + mDeviceID
                + "\nstrDeviceUserNames = " + strDeviceUserNames
                + "\nstrDevicePassword = " + (strDevicePassword != null ? "***" : null)
                + "\nstrDeviceNickNames = " + strDeviceNickNames
                + "\nmIs4gScanAddDevice = " + mIs4gScanAddDevice
                + "\nmIsQrCodeAddDevice = " + mIsQrCodeAddDevice
                + "\nmIsOpenPlayer = " + mIsOpenPlayer);
        // A doorbell with a confirmed name opens the guide page in UserAgreementActivity and
        // passes the flow state in a bundle. Skipping, or any other device type, goes to
        // HomePageActivity instead.
        if (isDoorbell && !isSkip) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_REFRESH_LIST", isRefreshList);
            bundle.putBoolean("KEY_NEW_ADD_DEVICE", isAddNewDevice);
            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", strDeviceUserNames);
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strDevicePassword);
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", strDeviceNickNames);
            bundle.putBoolean("KEY_IS_4G_SCAN_ADD_DEVICE", mIs4gScanAddDevice);
            bundle.putBoolean("KEY_IS_QR_CODE_ADD_DEVICE", mIsQrCodeAddDevice);
            bundle.putBoolean("KEY_IS_OPEN_PLAYER", mIsOpenPlayer);
            // QR content is forwarded only when a QR object exists and was not created by
            // splicing; otherwise an error is logged and the key is left out.
            if (null != mActivity.mDeviceQR && !mActivity.mDeviceQR.isSplicingCreate()) {
                bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
            } else {
                LogUtil.e(TAG, "mActivity.mDeviceQR.getContent() = null");
            }
            UserAgreementActivity.actionStart(mActivity, OkHttpUtil.getTeachUrl(mActivity.mDeviceQR.getStrModel(), mActivity),
                    getResources().getString(R.string.add_device_guide_page_title), isDoorbell, true, bundle);
            // Both exits clear the same three static GlobalDefines flags and finish the host
            // activity.
            if (GlobalDefines.sIsFromNearbyDevice) GlobalDefines.sIsFromNearbyDevice = false;
            if (GlobalDefines.sIsGoToSpecialAP) GlobalDefines.sIsGoToSpecialAP = false;
            if (GlobalDefines.sIsFromHomePage) GlobalDefines.sIsFromHomePage = false;
            mActivity.finish();
        } else {
            // Extras mirror the arguments read in initViews, plus the final nickname, the platform
            // type and the device id repeated under device_id.
            Intent intentBack = new Intent(mActivity, HomePageActivity.class);
            intentBack.putExtra("KEY_REFRESH_LIST", isRefreshList);
            intentBack.putExtra("KEY_NEW_ADD_DEVICE", isAddNewDevice);
            intentBack.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
            intentBack.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", strDeviceUserNames);
            intentBack.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strDevicePassword);
            intentBack.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", strDeviceNickNames);
            intentBack.putExtra("KEY_IS_4G_SCAN_ADD_DEVICE", mIs4gScanAddDevice);
            intentBack.putExtra("KEY_IS_QR_CODE_ADD_DEVICE", mIsQrCodeAddDevice);
            intentBack.putExtra("KEY_IS_OPEN_PLAYER", mIsOpenPlayer);
            intentBack.putExtra("KEY_PLATFORM_TYPE", mPlatform);
            // Same QR-content rule as the doorbell branch, but the missing case is logged at info
            // level.
            if (null != mActivity.mDeviceQR && !mActivity.mDeviceQR.isSplicingCreate()) {
                LogUtil.i(TAG, "mActivity.mDeviceQR.getContent() = " + mActivity.mDeviceQR.getContent());
                intentBack.putExtra("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
            } else {
                LogUtil.i(TAG, "mActivity.mDeviceQR.getContent() = null");
            }
            intentBack.putExtra("device_id", mDeviceID);
            mActivity.startActivity(intentBack);
            mActivity.finish();
            if (GlobalDefines.sIsFromNearbyDevice) GlobalDefines.sIsFromNearbyDevice = false;
            if (GlobalDefines.sIsGoToSpecialAP) GlobalDefines.sIsGoToSpecialAP = false;
            if (GlobalDefines.sIsFromHomePage) GlobalDefines.sIsFromHomePage = false;
        }
    }

    private void refreshUI(int nCurrentIndex, int nBeforeIndex) {
        if (nCurrentIndex != nBeforeIndex) {
            if (nBeforeIndex != 8) {
                for (int i = 0; i < mNickNamesBtnList.size(); i++) {
                    if (i == nBeforeIndex) {
                        mNickNamesBtnList.get(i).setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                    if (nCurrentIndex != 8 && i == nCurrentIndex) {
                        mNickNamesBtnList.get(i).setTextColor(getResources().getColor(R.color.color_888888));
                    }
                }
                mBeforeIndex = nBeforeIndex;
            } else {
                if (nCurrentIndex != 8) {
                    for (int i = 0; i < mNickNamesBtnList.size(); i++) {
                        if (i == nCurrentIndex) {
                            mNickNamesBtnList.get(i).setTextColor(getResources().getColor(R.color.color_888888));
                            mIsRefrshed = true;
                            break;
                        }
                    }
                } else {
                    mIsRefrshed = true;
                }
            }
        }
    }

    /**
     * Colors the preset buttons. An index from 0 to 7 gets color_0081e2 and the other buttons get
     * ColorGrayHeavier, while 8 grays them all. For example, refishTextUI(3) colors bedroom and
     * grays the other seven.
     */
    private void refishTextUI(int nIndex) {
        if (nIndex != 8) {
            for (int i = 0; i < mNickNamesBtnList.size(); i++) {
                if (i == nIndex) {
                    mNickNamesBtnList.get(i).setTextColor(getResources().getColor(R.color.color_0081e2));
                } else {
                    mNickNamesBtnList.get(i).setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                }
            }
        } else {
            for (int i = 0; i < mNickNamesBtnList.size(); i++) {
                mNickNamesBtnList.get(i).setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            }
        }
    }
}
