/*
 * Bottom-anchored, full-width dialog that lists Flow4GInfo entries in a RecyclerView, each of
 * which can lead to a 4G recharge page. Callers add entries with setData, which skips any entry
 * whose device ID is already listed, and clearData empties the list. onCreate builds the adapter
 * over that same list object, so entries added before or after the dialog is shown both appear.
 * Choosing an entry builds a recharge URL, opens it in H5PayActivity or an external viewer
 * according to GlobalConfiguration flags, and dismisses the dialog.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.adapters.FlowNotEnoughAdapter;
import com.ralnoto.bjaf.entities.Flow4GInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;

import java.util.ArrayList;
import java.util.List;

public class FlowNotEnoughDialog extends Dialog {

	private static final String TAG = "FlowNotEnoughDialog";

	private Context mContext;
	private RecyclerView recyclerView;
	private FlowNotEnoughAdapter adapter;
	private List<Flow4GInfo> data = new ArrayList<>();

	public FlowNotEnoughDialog(Context context) {
		this(context, R.style.DialogTheme);
		mContext = context;
	}

	public FlowNotEnoughDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	public void setData(Flow4GInfo data) {
		if (data == null) {
			return;
		}
		if (this.data != null) {
			for (Flow4GInfo dataI : this.data) {
				// Device IDs are ints, so == compares their values.
				if (dataI.getDeviceID() == data.getDeviceID()) {
					return;
				}
			}
			this.data.add(data);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (recyclerView != null) {
				// Minimum height grows with the entry count, e.g. 2 entries give 2 × 75 × 3 =
				// 450px.
				recyclerView.setMinimumHeight(this.data.size() * 75 * 3);
			}
		}
	}

	public void clearData() {
		if (this.data != null) {
			// The list object itself is kept, so the adapter built over it stays attached.
			this.data.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_4g_flow);

		TextView tv = findViewById(R.id.tv_i_known);
		recyclerView = findViewById(R.id.rv_4g_flow);

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter receives the dialog's own list, so later setData and clearData calls change
		// what it shows.
		adapter = new FlowNotEnoughAdapter(data);
		recyclerView.setAdapter(adapter);

		adapter.setListener(new FlowNotEnoughAdapter.ViewClickListener() {
			@Override
			public void onViewClick(int position, int clickId, Flow4GInfo mChooseDevice) {
				// Only clicks reported with position 1 act, and clickId must be a valid index into
				// data with a non-null chosen entry.
				if (position == 1) {
					if (mContext != null && clickId >= 0 && data != null && clickId < data.size()) {
						if (mChooseDevice != null) {
							goTo4GRecharge(mContext, mChooseDevice.getDeviceID(),mChooseDevice.getIccID());
							dismiss();
						}
					}
				}
			}
		});

		// Pins the window to the bottom of the screen and stretches it to the display's full
		// width.
		WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		p.gravity = Gravity.BOTTOM;
		p.y = 0;
		p.width = d.getWidth();    //宽度设置为全屏
		getWindow().setAttributes(p);     //设置生效
	}

	private void goTo4GRecharge(Context context, int deviceId,String iccId) {
		String link = OkHttpUtil.get4gRechargeUrl(context, deviceId,iccId);
		LogUtil.i(TAG, "run: goTo4GRecharge -> link: " + link);
		// With auto-renew support the in-app page is used only when isV380Pro is true and
		// isCustomized is false; otherwise the link goes to any app that handles ACTION_VIEW.
		// Without that support the in-app page is always used.
		if (GlobalConfiguration.sIsSupport4GAutoRenew) {
			LogUtil.i(TAG, "run: goTo4GRecharge -> 支持签约续费");
			if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized) {
				H5PayActivity.actionStart(context, link, 2);
			} else {
				// 不是v380pro界面用系统浏览器
				Uri uri = Uri.parse(link);
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} else {
			LogUtil.i(TAG, "run: goTo4GRecharge -> 不支持签约续费");
			H5PayActivity.actionStart(context, link, 2);
		}
	}
}
