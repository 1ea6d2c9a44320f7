package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BatchDeleteDeviceActivity;
import com.ralnoto.bjaf.activities.DeviceListSearchActivity;
import com.ralnoto.bjaf.activities.GroupManagementActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LanDeviceHomePageActivity;
import com.ralnoto.bjaf.fragments.MeFragment;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;


/**
 * The home page and the device list of a logged-in account: the list comes from the cloud
 * service (its stand-in), the tabs switch, search filters it, a new group takes a device, and
 * batch delete unbinds a device at the service. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobTest {
    private static final String ACCOUNT = "8613800000005";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addDevice(ACCOUNT, 10000001, "Front door", "admin", "cam123", 0);
        mCloud.addDevice(ACCOUNT, 10000002, "Garden", "admin", "cam456", 0);
        // Done after the devices are added, so the first list load after login sees both.
        logIn(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void listSearchGroupAndBatchDelete() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The account's devices fill the "all devices" page, one tab per group (here the share
        // group besides it), the first row on screen.
        waitFor(() -> home.getmDeviceListFragment().getmCurrentGroupDeviceListData().size() == 2);
        assertEquals(Arrays.asList("Front door", "Garden"), home.getmDeviceListFragment().getmCurrentGroupDeviceListData()
                .stream().map(DeviceInfo::getStrName).collect(Collectors.toList()));
        assertEquals(Arrays.asList("All devices", "Shared devices"), texts(home.findViewById(R.id.tl_group)));
        assertTrue(texts(home.findViewById(R.id.vp_device_list)).contains("Front door"));

        // The Me tab replaces the device list; the device tab brings it back.
        home.getBottomTabBar().getTabAt(HomePageActivity.PROFILE_INDEX).select();
        // Runs the fragment transaction that the tab selection posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MeFragment && f.isVisible()));
        home.getBottomTabBar().getTabAt(HomePageActivity.DEVICE_INDEX).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getmDeviceListFragment().isVisible());

        // Search: the device list's search button opens the search screen, which lists only the
        // devices whose name holds the text.
        click(home.findViewById(R.id.iv_search_device));
        DeviceListSearchActivity search = next(home, DeviceListSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("Gard");
        // Lets the search react to the new text before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> found = texts(search.findViewById(R.id.fl_device_list));
        assertTrue(found.contains("Garden"));
        assertFalse(found.contains("Front door"));

        // Groups: the group menu's manager entry; a new group is created at the service and the
        // device picked for it is moved there.
        click(home.findViewById(R.id.ll_group_manager));
        click(dialogView(R.id.tv_group_manger));
        GroupManagementActivity groups = next(home, GroupManagementActivity.class);
        click(groups.findViewById(R.id.tv_add_group));
        ((EditText) groups.findViewById(R.id.et_group_name)).setText("Upstairs");
        click(groups.findViewById(R.id.tv_next));
        RecyclerView pick = groups.findViewById(R.id.rv_add_device_list);
        // Polls for the adapter, which appears only after the device list is loaded: one row for
        // each of the account's two devices.
        waitFor(() -> pick.getAdapter() != null && pick.getAdapter().getItemCount() == 2);
        clickRow(pick, "Garden");
        click(groups.findViewById(R.id.tv_confirm));
        View groupList = groups.findViewById(R.id.ll_group_layout);
        waitFor(() -> groupList.getVisibility() == View.VISIBLE);
        // The list now holds three groups: the two tabs seen earlier plus "Upstairs".
        assertEquals(3, ((RecyclerView) groups.findViewById(R.id.rv_group_list)).getAdapter().getItemCount());
        assertEquals("Upstairs", mCloud.deviceGroupName(10000002));
        // Only the picked device is moved; the other stays in no group.
        assertNull(mCloud.deviceGroupName(10000001));

        // Batch delete: the ticked device is unbound at the service and leaves the list.
        BatchDeleteDeviceActivity.actionStart(home);
        BatchDeleteDeviceActivity delete = next(home, BatchDeleteDeviceActivity.class);
        // This list's rows show the device ids, not the names.
        clickRow(delete.findViewById(R.id.rv_batch_delete_device_list), "10000001");
        click(delete.findViewById(R.id.tv_delete));
        click(dialogView(R.id.tv_confirm));
        waitFor(() -> mCloud.deviceIds(ACCOUNT).size() == 1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Arrays.asList(10000002), mCloud.deviceIds(ACCOUNT));
        assertEquals(home.getString(R.string.str_device_list_delete_share_device_sussess), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("10000002"), texts(delete.findViewById(R.id.rv_batch_delete_device_list)));
    }

    @Test
    public void lanModeListsAndDeletesLanDevices() {
        // No account: local mode, in a build with the new platform, where the Me tab leads to the
        // LAN devices (those added through LAN search, kept on the phone only).
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so refreshUserData reads the new mode at once.
        SPUtil.getAppSharePreferences(context).edit().putInt("app_mode", 0).commit();
        GlobalDefines.refreshUserData(context);
        // A static flag, reset in the finally block so later tests do not inherit it.
        GlobalConfiguration.isSupportNewPlatform = true;
        try {
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            DeviceInfo lanDevice = new DeviceInfo(-1, 10000003, "Porch", "192.168.1.1", 8089, "admin", "", "10000003.nvdvr.net", 0);
            // The device's platform type matches the new platform this build now supports.
            lanDevice.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
            // A positive return means the device was stored on the phone.
            assertTrue(DeviceManager.getInstance().addLanDevice(lanDevice) > 0);
            home.getBottomTabBar().getTabAt(HomePageActivity.PROFILE_INDEX).select();
            shadowOf(Looper.getMainLooper()).idle();
            click(home.findViewById(R.id.cl_me_lan_connect));
            LanDeviceHomePageActivity lan = next(home, LanDeviceHomePageActivity.class);
            RecyclerView list = lan.findViewById(R.id.recycler_empty_support_recycler_view);
            assertTrue(texts(list).contains("Porch"));

            // More, delete, confirm: the device leaves the phone and the list.
            click(list.getChildAt(0).findViewById(R.id.iv_more_list_mode));
            click(dialogView(R.id.ll_delete));
            click(dialogView(R.id.tv_confirm));
            assertEquals(0, DeviceManager.getInstance().getLanDeviceCount());
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            GlobalConfiguration.isSupportNewPlatform = false;
        }
    }

    /** Logs in at the stand-in and stores the session the way LoginActivity's success path does. */
    static void logIn(String account, String password) throws InterruptedException {
        CloudJobs.logIn(account, password);
        // as in a new process: the app's statics outlive a test (one class loader for all), and
        // an earlier test's home page has taken the first list load
        GlobalDefines.sIsGetDeviceListFromService = true;
    }

    /** The activity the caller started last, built and shown. */
    static <T extends Activity> T next(Activity caller, Class<T> type) {
        // Takes the intent off the queue. A null here means the click started nothing.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view contributes nothing, and neither do its children. A null view gives an
        // empty list.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first, parent before children. Callers compare lists in this order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view with the id in the dialog on screen that has one. */
    static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and later dismissed stay in the list, so only one still
            // showing is used. The first match wins.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("no dialog on screen has the view");
    }

    /**
     * Clicks the view as a user would a while after the last click: the app's screens ignore a
     * click that follows another within up to 2 s (CanClickUtil's wall-clock time of the last
     * click, set back here instead of waiting).
     */
    static void click(View view) {
        try {
            // A private static field read by name; renaming it breaks this. setLong takes null as
            // the instance because the field is static.
            Field last = CanClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs what the click posted, so the next screen or dialog is ready.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // Lets pending layout run first. Only the rows laid out on screen are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }
}
