/*
 * Callbacks for the three payment outcomes the manager broadcasts.
 */
package com.ralnoto.bjaf.utils.payment;

public interface PaymentResultListener {
    void onPaySuccess();
    void onPayCancel();
    void onPayError();
}
