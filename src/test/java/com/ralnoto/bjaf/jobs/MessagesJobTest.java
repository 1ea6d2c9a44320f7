package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceAlarmMessageActivity;
import com.ralnoto.bjaf.activities.MessageCenterActivity;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Job 10, messages: the message center lists what the cloud service holds for the account (here a
 * device another account shares) and accepting the share is answered by the service and shown; a
 * device's alarm messages end in the screen's retry message, their servers being out of reach.
 * Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    private static final String ACCOUNT = "8613800000010";
    private static final String OWNER = "8613800000011";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 51000010;

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addUser(OWNER, PASSWORD);
        mCloud.addDevice(OWNER, DEVICE_ID, "Garden", "admin", "pw", 0);
        mCloud.shareDevice(OWNER, ACCOUNT, DEVICE_ID);
        logIn(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void messageCenterListsAShareAndAcceptsIt() {
        MessageCenterActivity activity = show(Robolectric.buildActivity(MessageCenterActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_empty_support_recycler_view);
        waitFor(() -> list.getChildCount() == 1 && list.getVisibility() == View.VISIBLE);
        View row = list.getChildAt(0);
        assertEquals(OWNER + " shared device " + DEVICE_ID + " with you",
                ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        TextView accept = row.findViewById(R.id.tv_confirm);
        assertTrue(accept.isEnabled());

        accept.performClick();
        waitFor(() -> "My message handle success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The list is loaded again and the service now reports the share as accepted.
        waitFor(() -> "Accepted".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_confirm)).getText()));
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_confirm).isEnabled());

        // A device's alarm messages come from the alarm-message servers, whose ports the code
        // fixes: they stay unreached and the screen says so.
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(DEVICE_ID);
        device.setStrUsername("admin");
        device.setStrPassword("pw");
        Bundle extras = new Bundle();
        extras.putParcelable("KEY_DEVICEINFO", device);
        extras.putInt("KEY_DEVICE_PIOSTION", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAlarmMessageActivity.class).putExtras(extras);
        DeviceAlarmMessageActivity alarms = show(Robolectric.buildActivity(DeviceAlarmMessageActivity.class, intent));
        waitFor(() -> alarms.getString(R.string.str_alarm_message_try_again).equals(ShadowToast.getTextOfLatestToast()));
    }
}
