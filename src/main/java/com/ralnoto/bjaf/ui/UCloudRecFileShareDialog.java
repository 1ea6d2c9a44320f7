/*
 * The constructor keeps the link and the callback. onCreate binds the three rows and places the
 * window as a bottom sheet as wide as the shorter screen side. onClick either sends the link to
 * WeChat or copies it. Both paths end in afterOperation, which closes the dialog and then tells
 * the callback; cancel closes the dialog without calling it.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogUcloudRecFileShareBinding;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares the link of a cloud record file: sent to a WeChat friend as a web page, or copied to the
 * clipboard. After either operation the dialog closes and OnOperation (may be null) is told, so the
 * file list can leave its edit mode.
 */
public class UCloudRecFileShareDialog extends Dialog implements View.OnClickListener {
    private final String mShareLink;
    private final OnOperation mOnOperation;

    public UCloudRecFileShareDialog(Context context, String shareLink, OnOperation onOperation) {
        super(context, R.style.MyDialogStyle);
        mShareLink = shareLink;
        mOnOperation = onOperation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUcloudRecFileShareBinding binding = DialogUcloudRecFileShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llWechatFriends.setOnClickListener(this);
        binding.llCopyLink.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);

        int w = CustomViewUtil.getScreenW(getContext());
        int h = CustomViewUtil.getScreenH(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = Math.min(w, h);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wechat_friends) {
            // A new API object is made on every tap; the true argument asks the SDK to check the
            // app's signature.
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), GlobalDefines.WECHAT_APP_ID, true);
            if (!api.isWXAppInstalled()) {
                Toast.makeText(getContext(), R.string.str_please_intall_wechat, Toast.LENGTH_SHORT).show();
                // Without WeChat installed, the dialog stays open and OnOperation is not called.
                return;
            }
            api.registerApp(GlobalDefines.WECHAT_APP_ID);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareLink;
            WXMediaMessage message = new WXMediaMessage(webpage);
            // The app name becomes the card's title, and the link is the page the card opens.
            message.title = getContext().getString(R.string.app_name);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The time stamp makes each request's transaction string distinct.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            // WXSceneSession sends to a chat, rather than to Moments or favourites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // afterOperation runs whatever sendReq returns.
            api.sendReq(req);
            afterOperation();
        } else if (id == R.id.ll_copy_link) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, nothing is copied and no toast shows, yet
            // afterOperation still runs.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("link", mShareLink));
                Toast.makeText(getContext(), R.string.str_copy_link_success, Toast.LENGTH_SHORT).show();
            }
            afterOperation();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void afterOperation() {
        // The dialog is dismissed first, so the callback runs after the close has been requested.
        dismiss();
        if (mOnOperation != null) {
            mOnOperation.onAfterTheOperation();
        }
    }

    public interface OnOperation {
        void onAfterTheOperation();
    }
}
