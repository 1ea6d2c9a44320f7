/*
 * Starts a payment from a server-issued parameter string and turns Alipay result messages into
 * listener notifications. getInstance must be called first: it stores the context and the Activity
 * that every later static call reads. For WeChat, pay Base64-decodes the parameter into a
 * three-element JSON array, decrypts its payload with AES or 3DES, builds a signed PayReq from the
 * decrypted JSON and hands it to the WeChat SDK. Alipay results posted to the handler as
 * SDK_PAY_FLAG messages end in PaymentListenerManager's addSuccess or addError.
 */
package com.ralnoto.bjaf.utils.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.alipay.PayResult;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.DES3;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUtils {
    private static IWXAPI mWXApi;//微信支付API;
    private static PayReq mWXReq;
    private static StringBuffer mStringBuffer;
    private static Toast mToast;
    private static Activity mActivity;
    static final int SDK_PAY_FLAG = 1001;
    private static Context mContext;
    private static PaymentUtils mPaymentUtils;
    private static final String mAesDecode = "0";
    private static final String ALIPAY_SUCCESSFUL  = "9000";

    private PaymentUtils() {

    }
    public static PaymentUtils getInstance(Context context){
        if (mPaymentUtils == null) mPaymentUtils = new PaymentUtils();
        mContext = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity)context;
        return mPaymentUtils;
    }
    /**
     * A platform value other than 0 or 1 matches no case, so nothing is started.
     */
    public static void pay(int platform,String payParma){
        switch (platform){
            case 0://微信支付
                WechatPayPlatform(payParma);
                break;
            case 1://支付宝支付
                AliPayPlatform(payParma);
                break;
        }
    }

    private static void WechatPayPlatform(String payParma){
        decodeWeChatPayParma(payParma);
    }
    /**
     * 微信支付下单后参数处理，去掉无用数据以及加密格式校验和秘钥保存
     * @param payParma
     */
    private static void decodeWeChatPayParma(String payParma) {
        // The decoded text must be a JSON array whose positions are fixed: index 0 holds "type", 1
        // holds "key" and 2 holds the encrypted "str".
        byte[] data = Base64.decode(payParma.getBytes(), Base64.DEFAULT);
        String jsonString = new String(data);//最终Json格式请求参数
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject typeJson = (JSONObject)jsonArray.get(0);
            JSONObject keyJson = (JSONObject)jsonArray.get(1);
            JSONObject strJson = (JSONObject)jsonArray.get(2);
            String type = typeJson.getString("type");
            String keyStr = keyJson.getString("key");
            String str = strJson.getString("str");
            String wxPayString = "";
            // Only the type "0" selects AES; every other value, including an unexpected one, goes
            // to DES3. In both branches the key is assigned before decode is called.
            if (mAesDecode.equals(type)) {
                Aes.keyBytes = keyStr;
                wxPayString = Aes.decode(str);
            } else {
                DES3.secretKey = keyStr;
                wxPayString = DES3.decode(str);
            }
            initWeChatPayPlatform(wxPayString);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void initWeChatPayPlatform(String wxPayString){
        // A fresh API object, PayReq and StringBuffer are created for every payment, so
        // getWeChatPayReq and genAppSign always fill the current request.
        mWXApi = WXAPIFactory.createWXAPI(mContext,null);
        mWXApi.registerApp(GlobalDefines.WECHAT_APP_ID);
        mWXReq = new PayReq();
        mStringBuffer = new StringBuffer();
        // If WeChat is not installed, only a toast is shown and no request is built.
        if (mWXApi.isWXAppInstalled()){
            //组装支付数据包
            getWeChatPayReq(wxPayString);
            mWXApi.sendReq(mWXReq);
        }else {
            showToast(mContext,mContext.getResources().getString(R.string.str_please_intall_wechat),Toast.LENGTH_SHORT);
        }
    }

    /**
     * 组装支付数据包
     * @param wxPayString
     */
    private static void getWeChatPayReq(String wxPayString){
        String appId = null;
        String mchId = null;
        String nonceStr = null;
        String prepayId = null;
        try{
            // If parsing fails, any fields not yet read stay null, and the request is still built
            // and sent with those nulls.
            JSONObject jsonObject  = new JSONObject(wxPayString);
            appId  = jsonObject.getString("appid");
            mchId = jsonObject.getString("mch_id");
            nonceStr = jsonObject.getString("nonce_str");
            prepayId = jsonObject.getString("prepay_id");
        }catch(JSONException e){
            e.printStackTrace();
        }
        // The pairs are added in ascending order of name (appid, noncestr, package, partnerid,
        // prepayid, timestamp), which WeChat's signature requires, because genAppSign joins them
        // in list order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", appId));
        signParams.add(new BasicNameValuePair("noncestr", nonceStr));
        signParams.add(new BasicNameValuePair("package", "Sign=WXPay"));
        signParams.add(new BasicNameValuePair("partnerid", mchId));
        signParams.add(new BasicNameValuePair("prepayid", prepayId));
        signParams.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis()/1000))) ;
        mWXReq.appId = appId;
        mWXReq.nonceStr = nonceStr;
        mWXReq.packageValue = "Sign=WXPay";
        mWXReq.partnerId = mchId;
        mWXReq.prepayId = prepayId;
        mWXReq.timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        mWXReq.sign = genAppSign(signParams);
        mWXReq.extData = "12345";
        mStringBuffer.append("sign\n"+mWXReq.sign+"\n\n");
    }
    /**
     * 生成签名
     * @param params
     * @return
     */
    private static String genAppSign(List<NameValuePair> params) {
        // Builds "name=value&" for each pair and appends "key=" plus the API key. For example, the
        // pairs a=1 and b=2 give "a=1&b=2&key=…". The loop's trailing "&" is what separates the
        // last pair from "key=". The digest of that string becomes the sign.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("<WECHAT_PAY_API_KEY>");
        mStringBuffer.append("sign str\n"+sb.toString()+"\n\n");
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String appSign = GlobalDefines.getMessageDigest(sb.toString().getBytes());
        return appSign;
    }

    public static void showToast(Context context, String text, int duration)
    {
        try {
            // One static Toast is reused, and toast_view is inflated only on the first call. Later
            // calls just change the duration and text, so a new message replaces the one showing.
            // The layout's root must be a TextView, or the cast throws and the catch swallows it.
            if (mToast == null){
                mToast = new Toast(context);
                mToast.setGravity(Gravity.CENTER,0,0);
                TextView toastTv = (TextView)LayoutInflater.from(context).inflate(R.layout.toast_view,null);
                mToast.setView(toastTv);
            }
            mToast.setDuration(duration);
            TextView toastTv = (TextView)mToast.getView();
            toastTv.setText(text);
            mToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * *********************************阿里支付********************************************************
     */

    private static void AliPayPlatform(String payParma) {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads PaymentUtils, so
     * the class must first be used on a thread that has one, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success. Every other status, including a
                    // user cancel, goes to addError, so this handler never triggers onPayCancel.
                    if (TextUtils.equals(resultStatus, ALIPAY_SUCCESSFUL)) {
                        PaymentListenerManager.getInstance(mContext).addSuccess();
                    } else{
                        PaymentListenerManager.getInstance(mContext).addError();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
