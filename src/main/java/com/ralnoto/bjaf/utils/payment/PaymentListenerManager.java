/*
 * Keeps one process-wide list of payment result listeners and passes each payment outcome to all
 * of them. getInstance lazily creates a single manager under the class lock, and the list is
 * static, so every caller shares it. addListener skips listeners already present, and addSuccess,
 * addCancel and addError call the matching callback on each listener in the order they were added.
 */
package com.ralnoto.bjaf.utils.payment;

import android.content.Context;

import java.util.ArrayList;

public class PaymentListenerManager {
    private Context mContext = null;
    private static PaymentListenerManager instance = null;//单例;
    private static final ArrayList<PaymentResultListener> resultList = new ArrayList<>();//观察者列表;
    private PaymentListenerManager(Context context) {
    }

    public static synchronized PaymentListenerManager getInstance(Context context) {
        if (null == instance) instance = new PaymentListenerManager(context);
        return instance;
    }

    //添加观察者;
    public void addListener(PaymentResultListener listener) {
        if(!resultList.contains(listener)){
            resultList.add(listener);
        }
    }

    public void removeListener(PaymentResultListener listener) {
        if(resultList.contains(listener)){
            resultList.remove(listener);
        }
    }

    //添加成功执行 resultList里面所有的方法;
    public void addSuccess(){
        // A listener must not call removeListener from inside its callback, because changing the
        // list during this for-each loop makes the iterator throw ConcurrentModificationException.
        for (PaymentResultListener listener : resultList){
            listener.onPaySuccess();
        }
    }

    public void addCancel(){
        for (PaymentResultListener listener : resultList){
            listener.onPayCancel();
        }
    }

    public void addError(){
        for (PaymentResultListener listener : resultList){
            listener.onPayError();
        }
    }
}
