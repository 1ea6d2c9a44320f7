package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudExpandPlanAcivity;
import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.activities.WebPaymentActivity;
import com.ralnoto.bjaf.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UserProtrcolDialog;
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

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Job 11, cloud storage: the cloud-video mall lists the plans the cloud service sells; buying one
 * (customized build: the web way the service offers) opens the service's pay page, and as the
 * service answers unpaid no plan starts: the page says so and the plan count stays 0/0. Needs the
 * real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageJobTest {
    private static final String ACCOUNT = "8613800000011";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        GlobalDefines.sUCloudPlanInfoListJsonParse = null;
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 30", "9.90", 30);
        logIn(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void buyingAPlanEndsOnTheUnpaidPayPage() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // As UCloudExpandPlanAcivity.actionStart(context) starts it.
        Intent open = new Intent(app, UCloudExpandPlanAcivity.class).putExtra("IS_SHOW_HAVE_CDKEY", true);
        UCloudExpandPlanAcivity mall = show(Robolectric.buildActivity(UCloudExpandPlanAcivity.class, open));
        RecyclerView plans = mall.findViewById(R.id.rv_ucloud_plan_type_list);
        waitFor(() -> plans.getChildCount() == 1);
        plans.getChildAt(0).findViewById(R.id.tv_ucloud_package_type_pay).performClick();
        dialog(mall, UserProtrcolDialog.class).getDialog().findViewById(R.id.btn_user_protrcol_confirm).performClick();
        // The service offers the web way only, which the dialog has chosen.
        dialog(mall, PaymentMethodDialog.class).getDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(WebPaymentActivity.class.getName(), next.getComponent().getClassName());
        String payLink = next.getBundleExtra("package_data").getString("msgData");
        WebPaymentActivity payPage = show(Robolectric.buildActivity(WebPaymentActivity.class, next));
        assertEquals(payLink, shadowOf((WebView) payPage.findViewById(R.id.web_view_web_payment)).getLastLoadedUrl());
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(payLink).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("Loop 30 x 1: 9.90 CNY, unpaid"));
        }

        // Nothing was bought: the account still holds no cloud-video plan.
        UCloudManagerActivity manager = show(Robolectric.buildActivity(UCloudManagerActivity.class));
        TextView count = manager.findViewById(R.id.tv_count);
        waitFor(() -> GlobalDefines.sUCloudPlanInfoListJsonParse != null && count.getText().length() > 0);
        assertEquals("0/0", count.getText().toString());
    }

    private static DialogFragment dialog(UCloudExpandPlanAcivity activity, Class<? extends DialogFragment> type) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
