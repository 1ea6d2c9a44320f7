/*
 * Lets a user who arrived with one-key login data set an account password, then completes the
 * login. The launching intent's parcel decides whether the form is shown and wired; two text
 * watchers share pwdReady and confirmPwdReady to enable the confirm button once both fields are 8
 * to 40 characters long. Confirming runs local checks, then posts the password with the parcel's
 * access token through OkHttpUtil. The callback reports back only through sendMsg, which
 * handleMessage consumes: on success initUserData saves the login fields to shared preferences and
 * opens the home page.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityOneKeyLoginPwdSettingBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.OneKeyLoginJsonParse;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginPasswordSettingActivity extends BaseActivity<ActivityOneKeyLoginPwdSettingBinding>
{
	private final static String TAG = "OneKeyLoginPasswordSettingActivity2";
	/**
	 * Extra key written by actionStart and read back in doInOnCreateMethod, so both must use this
	 * same constant.
	 */
	private final static String KEY_USER_DATA = "key_user_data";
	private EditTextUtil etuPwd = null;
	private EditTextUtil etuConfrmPwd = null;
	/**
	 * Each flag is written only by its own field's watcher; the confirm button is enabled only
	 * when a watcher sees its own field valid and the other flag already true.
	 */
	private boolean pwdReady = false;
	private boolean confirmPwdReady = false;
	private OneKeyLoginJsonParse mUserData = null;
	/**
	 * mSP and mEditor are created only in initView, which runs only when mUserData is non-null, so
	 * initUserData relies on that setup.
	 */
	private SharedPreferences mSP = null;
	private SharedPreferences.Editor mEditor = null;
	public String mAccessToken = null;
	public String mUsername = null;
	public int mLoginUserId = 0;
	public int mIsOpenService = 0;
	/**
	 * These defaults are overwritten from mUserData in initUserData before anything is saved.
	 */
	public String mEcsIP = "192.168.1.1";
	public int mEcsPort = 8000;
	public String mEcsIP2 = "192.168.1.1";
	public int mEcsPort2 = 8000;
	public String mArea = "";

	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent)
	{
		// Without a user-data parcel the form is hidden and initView is skipped, so neither the
		// watchers nor the preference editor are set up.
		if (intent != null)
		{
			mUserData = intent.getExtras().getParcelable(KEY_USER_DATA);
			if (mUserData != null)
			{
				initView();
			}
			else
			{
				binding.clPasswordSettingLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int[] bindClickId()
	{
		return new int[]{R.id.iv_back, R.id.tv_confirm};
	}

	@Override
	protected void onClicked(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_confirm:
				startOneKeyPwdSetting();
				break;
		}
	}

	@Override
	protected void handleMessage(Message msg)
	{
		// The loading dialog is dismissed for every message, before dispatching on what.
		dismissLoadingDialog();
		switch (msg.what)
		{
			// 一键登录密码设置结果
			case Constants.MSG_WHAT_ONE_KEY_LOGIN_PWD_SETTING:
				// arg1 carries success or failure and arg2 the server error_code, or -1 for
				// transport, HTTP or parse failures, as sent from startOneKeyPwdSetting's
				// callback.
				switch (msg.arg1)
				{
					// 设置成功
					case Constants.MSG_CODE_COMMON_SUCCESSFUL:
						showToast(getResources().getString(R.string.str_setting_success), 0);
						initUserData();
						break;
					default:
						// Only the password-format error code gets its own toast; -1 and every
						// other code fall to the generic failure text.
						switch (msg.arg2)
						{
							// 密码格式错误
							case Constants.ERROR_CODE_PASSWORD_IS_NOT_IRREGULARITIES:
								showToast(getResources().getString(R.string.str_password_format_error), 0);
								break;
							default:
								showToast(getResources().getString(R.string.common_setting_failure_tips), 0);
								break;
						}
						break;
				}
				break;
		}
	}

	/**
	 * 调用此方法启动当前页面
	 *
	 * @param context  上下文环境
	 * @param userData 用户数据
	 */
	public static void actionStart(Context context, OneKeyLoginJsonParse userData)
	{
		Bundle mBundle = new Bundle();
		Intent mIntent = new Intent(context, OneKeyLoginPasswordSettingActivity.class);
		mBundle.putParcelable(KEY_USER_DATA, userData);
		mIntent.putExtras(mBundle);
		context.startActivity(mIntent);
	}

	/**
	 * 初始化界面
	 */
	private void initView()
	{
		binding.clPasswordSettingLayout.setVisibility(View.VISIBLE);
		mSP = SPUtil.getAppSharePreferences(this);
		mEditor = mSP.edit();
		// Each EditTextUtil ties a field to its clear and visibility icons.
		etuPwd = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
		etuConfrmPwd = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);
		binding.etPwd.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{
				if (charSequence != null)
				{
					String password = charSequence.toString();
					// Length bounds are inclusive: 7 characters sets pwdReady false and disables
					// confirm, 8 with confirmPwdReady true enables it. Equality of the two fields
					// is not checked here but in startOneKeyPwdSetting.
					if (password.length() >= 8 && password.length() <= 40)
					{
						pwdReady = true;
						if (confirmPwdReady)
						{
							if (!binding.tvConfirm.isEnabled())
							{
								binding.tvConfirm.setEnabled(true);
							}
						}
					}
					else
					{
						pwdReady = false;
						if (binding.tvConfirm.isEnabled())
						{
							binding.tvConfirm.setEnabled(false);
						}
					}
					// Only the first field drives the strength bar and the rule tips.
					GlobalDefines.passwordStrength(OneKeyLoginPasswordSettingActivity.this, password, binding.layoutCommonPasswordTips.tvPwdStrength,
							binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout,
							binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips,
							binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
							binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
							binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
							binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
							binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,
							binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips,
							binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
				}
			}

			@Override
			public void afterTextChanged(Editable editable)
			{
			}

		});
		binding.etConfirmPwd.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{
				if (charSequence != null)
				{
					String password = charSequence.toString();
					// Same 8 to 40 rule as the first field, mirrored onto confirmPwdReady.
					if (password.length() >= 8 && password.length() <= 40)
					{
						confirmPwdReady = true;
						if (pwdReady)
						{
							if (!binding.tvConfirm.isEnabled())
							{
								binding.tvConfirm.setEnabled(true);
							}
						}
					}
					else
					{
						confirmPwdReady = false;
						if (binding.tvConfirm.isEnabled())
						{
							binding.tvConfirm.setEnabled(false);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable)
			{
			}
		});
	}

	private void startOneKeyPwdSetting()
	{
		String pwd = binding.etPwd.getText().toString();
		String confirmPwd = binding.etConfirmPwd.getText().toString();
		// Checks run in order: the two fields must match, isNeedModifyPwd must return false, then
		// checkAccountPwdValidity must pass; the first failure shows its toast and returns before
		// any request.
		if (!pwd.equals(confirmPwd))
		{
			showToast(getResources().getString(R.string.str_password_do_not_match), 0);
			return;
		}

		if (GlobalDefines.isNeedModifyPwd(pwd))
		{
			showToast(getResources().getString(R.string.str_password_format_error), 0);
			return;
		}

		if (!GlobalDefines.checkAccountPwdValidity(pwd))
		{
			showToast(getResources().getString(R.string.pwd_rule_tips), 0);
			return;
		}

		// Stored in a field so initUserData can save the same token after the server accepts the
		// password.
		mAccessToken = mUserData.getData().getAccess_token();

		// When the network check fails only a toast is shown; no dialog or request is started.
		if (GlobalDefines.canRequestDataFromNetwork(this))
		{
			showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
			{
				@Override
				public void onCancel()
				{
					// Cancelling the dialog cancels the request; every callback path checks
					// call.isCanceled, so a cancelled call sends no message.
					OkHttpUtil.cancelOneKeyLoginPwdSetting();
				}
			});
			OkHttpUtil.oneKeyLoginPasswordSetting(mAccessToken, pwd, new Callback()
			{
				@Override
				public void onFailure(Call call, IOException e)
				{
					LogUtil.e(TAG, "run: oneKeyLoginPasswordSetting -> onFailure -> exception: " + e.toString());
					if (!call.isCanceled())
					{
						sendFailureMsg(-1);
					}
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException
				{
					if (response.isSuccessful())
					{
						String responseData = null;
						if (response.body() != null)
						{
							// The response body can be read only once, so it is kept in
							// responseData for both logging and parsing.
							responseData = response.body().string();
						}
						if (responseData != null)
						{
							if (!call.isCanceled())
							{
								LogUtil.e(TAG, "run: oneKeyLoginPasswordSetting -> onResponse -> responseData: " + responseData);
								try
								{
									int result;
									int error_code;
									JSONObject jsonObject = new JSONObject(responseData);
									error_code = jsonObject.getInt("error_code");
									result = jsonObject.getInt("result");
									// Success needs both values zero; for example result 0 with
									// error_code 5 is reported as failure with code 5. A missing
									// key throws JSONException and is reported as -1.
									if (result == 0 && error_code == 0)
									{
										sendMsg(Constants.MSG_WHAT_ONE_KEY_LOGIN_PWD_SETTING, Constants.MSG_CODE_COMMON_SUCCESSFUL, error_code);

									}
									else
									{
										sendFailureMsg(error_code);
										return;
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									LogUtil.e(TAG, "run: oneKeyLoginPasswordSetting -> onResponse -> exception: " + e.toString());
									sendFailureMsg(-1);
									return;
								}
							}
						}
						else
						{
							if (!call.isCanceled())
							{
								sendFailureMsg(-1);
							}
						}
					}
					else
					{
						if (!call.isCanceled())
						{
							sendFailureMsg(-1);
						}
					}
				}

				// Sends MSG_CODE_COMMON_FAILURE as arg1 and errorCode as arg2 for handleMessage to
				// choose the toast.
				private void sendFailureMsg(int errorCode)
				{
					sendMsg(Constants.MSG_WHAT_ONE_KEY_LOGIN_PWD_SETTING, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
				}
			});
		}
		else
		{
			showToast(getResources().getString(R.string.str_network_error), 0);
		}
	}

	/**
	 * 初始化与登录相关的参数
	 */
	private void initUserData()
	{
		if (mUserData != null)
		{
			Intent intent = new Intent(this, HomePageActivity.class);

			// The values are copied from the parcel into the public fields first, then written
			// from those fields under fixed preference keys.
			mLoginUserId = mUserData.getData().getUser_id();
			mIsOpenService = mUserData.getData().getIs_open_service();
			mEcsIP = mUserData.getData().getEcs_ip();
			mEcsPort = mUserData.getData().getEcs_port();
			mEcsIP2 = mUserData.getData().getEcs_ip2();
			mEcsPort2 = mUserData.getData().getEcs_port2();
			mArea = mUserData.getUser_position();
			mUsername = mUserData.getData().getUsername();

			mEditor.putInt("app_mode", 1);
			LogUtil.i(TAG, "run: set APP mode " + "04");
			mEditor.putString("login_user_accesstoken", mAccessToken);
			mEditor.putInt("login_user_id", mLoginUserId);
			mEditor.putInt("login_user_is_open_service", mIsOpenService);
			mEditor.putString("login_user_ecsip", mEcsIP);
			mEditor.putInt("login_user_ecsport", mEcsPort);
			mEditor.putString("login_user_ecsip2", mEcsIP2);
			mEditor.putInt("login_user_ecsport2", mEcsPort2);
			mEditor.putString("login_user_name", mUsername);
			// A null area is stored as an empty string, so the key is always written with a
			// non-null value.
			if (mArea == null)
			{
				mEditor.putString("login_user_area", "");
			}
			else
			{
				mEditor.putString("login_user_area", mArea);
			}
			// commit writes synchronously, so the values are persisted before refreshUserData, the
			// broadcast and the home page start.
			mEditor.commit();

			GlobalDefines.refreshUserData(this);
			// Broadcasts the RECEIVER_FINISH_ACTIVITY action, then opens the home page and
			// finishes this screen.
			sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));
			startActivity(intent);
			finish();
		}
	}
}
