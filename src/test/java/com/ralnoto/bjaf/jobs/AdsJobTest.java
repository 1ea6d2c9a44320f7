package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.DeviceListJobTest.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AdWebActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.service.AdsInfoService;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Job 19, ads. The ad service is not served here (the cloud stand-in does not answer the ad
 * host, so GlobalConfiguration's ad-host setting is left alone): AdsInfoService takes its failure
 * path, which caches no launch ad and turns the list ad off. The ad page shows the ad's link, and
 * its page's cloud-storage button gets the payment link from the cloud service (its stand-in).
 * Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    private static final String ACCOUNT = "8613800000019";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;
    private String mBaseUrl;
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        mBaseUrl = mCloud.start();
        CloudServiceStandIn.pointAppAt(mBaseUrl);
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        logIn(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void adFetchFailsQuietlyAndAdPageLeadsToPayment() {
        // A fetch that gets no answer keeps no launch ad and hides the list ad an earlier one
        // allowed.
        SharedPreferences sp = SPUtil.getAppSharePreferences(mApp);
        sp.edit().putBoolean(SPUtil.AD_LIST_SHOW, true).commit();
        Robolectric.buildIntentService(AdsInfoService.class, new Intent(mApp, AdsInfoService.class)).create().handleIntent();
        assertFalse(sp.getBoolean(SPUtil.AD_LIST_SHOW, true));
        assertFalse(sp.contains(SPUtil.AD_LAUNCH_FILE_PATH));
        assertEquals(0, sp.getInt("KEY_AD_VER_ID", 0));

        // An ad without a link closes its page at once.
        assertTrue(Robolectric.buildActivity(AdWebActivity.class, adIntent("")).setup().get().isFinishing());

        // The ad page shows the ad's link; its cloud-storage button opens the payment page with
        // the link the cloud service gives.
        String link = mBaseUrl + "page/shop?ad=1";
        AdWebActivity ad = Robolectric.buildActivity(AdWebActivity.class, adIntent(link)).setup().get();
        assertEquals(link, shadowOf((WebView) ad.findViewById(R.id.web_view_ad)).getLastLoadedUrl());
        ad.startCloudStorageFunction();
        waitFor(ad::isFinishing);
        Intent pay = shadowOf(ad).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("KEY_URL").startsWith(mBaseUrl + "page/shop?"));
    }

    /** The intent DeviceListFragment.showAdContent starts the ad page with. */
    private Intent adIntent(String link) {
        return new Intent(mApp, AdWebActivity.class).putExtra("AD_LIST_LINK", link);
    }
}
