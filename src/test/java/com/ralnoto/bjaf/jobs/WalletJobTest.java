/*
 * Each test starts its own CloudServiceStandIn in setUp, points the app at whatever its start()
 * returns, sets up OkHttp, adds the account to that service and logs it in, and tearDown shuts the
 * service down again. The tests then walk the app's screens under Robolectric: a tap records an
 * intent instead of opening a screen, so each test takes that intent with getNextStartedActivity
 * and builds the next activity from it with show. Results that arrive from the service are awaited
 * with waitFor before any assertion reads them. openRefund is shared by the refund test, which
 * opens the order list twice.
 */
package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.activities.WalletRechargeVCoinActivity;
import com.ralnoto.bjaf.activities.WalletRefundActivity;
import com.ralnoto.bjaf.activities.WalletUserPlanActivity;
import com.ralnoto.bjaf.fragments.WalletUCloudPlanListFragment;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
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
 * The wallet: WalletMainActivity shows the balance the cloud service holds (0 from its
 * stand-in), a top-up voucher the service does not know ends on the recharge failure page, and
 * the account's plan page shows that it holds none; a paid order in the order list opens its
 * refund form, a refund is asked for, and the order then shows its refund under way. Needs the
 * real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    /**
     * Both registers the account with the service and is the text the wallet's account field must
     * show once logged in.
     */
    private static final String ACCOUNT = "8613800000014";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        // A static field keeps its value from one test to the next in the same process, so it is
        // reset before each test to start from the same state.
        GlobalDefines.sUCloudPlanInfoListJsonParse = null;
        mCloud = new CloudServiceStandIn();
        // The service must be running and the app pointed at it before OkHttp is set up and any
        // request is sent.
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        // The account has to exist in the service before logIn sends its credentials, so addUser
        // comes first.
        mCloud.addUser(ACCOUNT, PASSWORD);
        logIn(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        // Stopping the service here means the next setUp always begins with a new, empty one.
        mCloud.shutdown();
    }

    @Test
    public void walletShowsZeroBalanceAndAnUnknownVoucherFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletMainActivity.class);
        Bundle bundle = new Bundle();
        // The wallet reads its view type from a bundle under the "package_data" extra, and this
        // value selects the home page.
        bundle.putInt(GlobalDefines.WALLET_VIEW_TYPE, WalletMainActivity.VIEW_TYPE_WALLET_HOME_PAGE);
        intent.putExtra("package_data", bundle);
        WalletMainActivity wallet = show(Robolectric.buildActivity(WalletMainActivity.class, intent));
        TextView balance = wallet.findViewById(R.id.tv_wallet_balance);
        // waitFor only polls until "0.00" appears; the next line then checks the whole label text.
        waitFor(() -> balance.getText().toString().contains("0.00"));
        assertEquals("Balance: 0.00", balance.getText().toString());
        assertEquals(ACCOUNT, ((TextView) wallet.findViewById(R.id.tv_account)).getText().toString());

        DeviceListJobTest.click(wallet.findViewById(R.id.tv_top_up));
        // The wallet asked to open the recharge screen, and this intent is used to build that
        // screen.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletRechargeVCoinActivity.class.getName(), next.getComponent().getClassName());
        WalletRechargeVCoinActivity recharge = show(Robolectric.buildActivity(WalletRechargeVCoinActivity.class, next));
        ((TextView) recharge.findViewById(R.id.et_card_number)).setText("12345678");
        // "12345678" is a voucher the service was never given, so the confirm request is expected
        // to fail.
        DeviceListJobTest.click(recharge.findViewById(R.id.btn_recharge_confirm));
        View failLayout = recharge.findViewById(R.id.cl_recharge_fail_layout);
        waitFor(() -> failLayout.getVisibility() == View.VISIBLE);
        // Only the failure layout may show; the success layout has to stay hidden.
        assertEquals(View.GONE, recharge.findViewById(R.id.cl_recharge_successful_layout).getVisibility());

        // The plans the account holds: none, so the cloud-video tab shows its empty page.
        DeviceListJobTest.click(wallet.findViewById(R.id.rl_recharge_user_package));
        // The earlier intent was already taken, so this returns the one started by the plan row
        // tap on the same wallet.
        next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletUserPlanActivity.class.getName(), next.getComponent().getClassName());
        WalletUserPlanActivity plans = show(Robolectric.buildActivity(WalletUserPlanActivity.class, next));
        // The fragment is found by type instead of by position; get() throws if it is missing,
        // which fails the test.
        Fragment uCloudPlans = plans.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletUCloudPlanListFragment).findFirst().get();
        View empty = uCloudPlans.getView().findViewById(R.id.common_empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(plans.getString(R.string.str_cloud_no_unused_data),
                ((TextView) uCloudPlans.getView().findViewById(R.id.tv_common_empty_tips)).getText().toString());
    }

    @Test
    public void aPaidOrderIsRefundedFromTheOrderList() {
        // Granting one plan creates exactly one order, which openRefund relies on when it waits
        // for a single row.
        mCloud.grantPlan(ACCOUNT, mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 30", "9.90", 30));
        // A paid order that is not yet refunded shows the refund status label.
        WalletRefundActivity refund = openRefund(R.string.str_order_status_refund);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.sv_refund_after_sale).getVisibility());
        assertEquals("Loop 30", ((TextView) refund.findViewById(R.id.tv_refund_package)).getText().toString());
        ((TextView) refund.findViewById(R.id.et_contact_information)).setText("me@example.com");
        // No reason picked yet: the page asks for one and sends nothing.
        DeviceListJobTest.click(refund.findViewById(R.id.btn_submit_application));
        assertEquals(refund.getString(R.string.str_refund_toast_input_reason), ShadowToast.getTextOfLatestToast());
        DeviceListJobTest.click(refund.findViewById(R.id.rl_select_refund_reason));
        // The reason list opens as a popup window, and the application's shadow returns the latest
        // one.
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        reasons.getContentView().findViewById(R.id.tv_refund_reason_other).performClick();
        DeviceListJobTest.click(refund.findViewById(R.id.btn_submit_application));
        View submitted = refund.findViewById(R.id.ll_refund_submit_success);
        waitFor(() -> submitted.getVisibility() == View.VISIBLE);

        // The service reviews it: the order list and its page show the refund under way.
        refund = openRefund(R.string.str_order_status_refunding);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.ll_refund_schedule).getVisibility());
    }

    /**
     * The one order's status in the order list (as the cloud-video tab's order button opens it),
     * tapped: its refund page.
     */
    private static WalletRefundActivity openRefund(int status) {
        // A new order list is built on each call, with no extras, so it reloads the orders from
        // the service.
        OrderManagementActivity orders = show(Robolectric.buildActivity(OrderManagementActivity.class));
        RecyclerView list = orders.findViewById(R.id.rv_order_record_detail);
        // Waits until the one row is bound; reading child 0 any earlier would find no view.
        waitFor(() -> list.getChildCount() == 1);
        TextView label = list.getChildAt(0).findViewById(R.id.tv_order_status);
        assertEquals(orders.getString(status), label.getText().toString());
        // The status label itself takes the tap that opens the refund page.
        label.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(WalletRefundActivity.class.getName(), next.getComponent().getClassName());
        return show(Robolectric.buildActivity(WalletRefundActivity.class, next));
    }
}
