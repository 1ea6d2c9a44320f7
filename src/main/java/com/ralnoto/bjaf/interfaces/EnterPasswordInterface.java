/*
 * One-method callback that hands a pay password string to its implementer.
 */
package com.ralnoto.bjaf.interfaces;

public interface EnterPasswordInterface {
    void enterPayPassword(String password);
}
