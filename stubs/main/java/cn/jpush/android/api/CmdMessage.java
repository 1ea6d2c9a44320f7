/*
 * Stand-in for JPush's CmdMessage (JPush Android SDK, not served by any registry): the result of
 * a push-service command; command 10000 carries a vendor token in its extras.
 */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", extra=" + extra + "}";
    }
}
