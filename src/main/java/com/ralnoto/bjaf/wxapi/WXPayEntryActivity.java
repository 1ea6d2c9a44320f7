/*
 * Receives WeChat payment results through the open SDK, reports each one to PaymentListenerManager
 * and then closes. Both onCreate and onNewIntent pass the current intent to handleIntent, which
 * delivers the result to onResp.
 */
package com.ralnoto.bjaf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CloudStorageOrderActivity;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.payment.PaymentListenerManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pay_result);

		api = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 records success; -1 and every other code record an error, so both non-zero
			// branches behave alike, and each branch finishes.
			if (resp.errCode == 0) {
				PaymentListenerManager.getInstance(this).addSuccess();
				finish();
			} else if (resp.errCode == -1) {
				PaymentListenerManager.getInstance(this).addError();
				finish();
			} else {
				PaymentListenerManager.getInstance(this).addError();
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens CloudStorageOrderActivity and closes this screen, and the key is still passed
		// on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, CloudStorageOrderActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current before the new intent is dispatched to the SDK.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
