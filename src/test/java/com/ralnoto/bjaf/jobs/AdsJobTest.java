package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.DeviceListJobTest.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AdWebActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.service.AdsInfoService;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.stub.cloud.AdServerStandIn;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Ads. AdsInfoService, started as the launcher starts it behind its checks, asks the ad
 * service (its stand-in, through GlobalConfiguration's assigned ad-server setting) for the ads and
 * caches them: the launch ad's picture file, showings and duration (the launcher shows it only
 * behind its signature check, which refuses this package, so that screen is not reached here) and
 * the message ad, which the home page's device list shows once. A fetch that gets no answer keeps
 * the cached launch ad and turns the list ad off. The ad page shows the ad's link, and its page's
 * cloud-storage button gets the payment link from the cloud service (its stand-in).
 * Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    private static final String ACCOUNT = "8613800000019";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;
    private AdServerStandIn mAds;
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
        mAds = new AdServerStandIn();
        AdServerStandIn.pointAppAt(mAds.start());
    }

    @After
    public void tearDown() throws IOException {
        mAds.shutdown();
        AdServerStandIn.resetApp();
        mCloud.shutdown();
    }

    @Test
    public void adsAreFetchedCachedAndShown() throws IOException {
        // Three showings and five seconds, which the fetch must store under AD_LAUNCH_FREQUENCY
        // and AD_LAUNCH_DURATION.
        mAds.addLaunchAd(3, 5, 1);
        mAds.addMessageAd("Spring offer", "Cloud storage at half price");
        SharedPreferences sp = SPUtil.getAppSharePreferences(mApp);
        fetchAds();
        // The launch ad: its picture downloaded into a file, its showings and seconds, the ads' version.
        String picture = sp.getString(SPUtil.AD_LAUNCH_FILE_PATH, "");
        assertArrayEquals(mAds.picture(0), Files.readAllBytes(new File(picture).toPath()));
        assertEquals(3, sp.getInt(SPUtil.AD_LAUNCH_FREQUENCY, 0));
        assertEquals(5, sp.getInt(SPUtil.AD_LAUNCH_DURATION, 0));
        assertEquals(mAds.version(), sp.getInt(SPUtil.KEY_AD_VER_ID, 0));

        // The device list shows the message ad; confirmed, it is not shown again.
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // Waits for a dialog that has the base title view, so an earlier dialog of another layout
        // does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_base_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Spring offer", ((TextView) dialog.findViewById(R.id.tv_dialog_base_title)).getText().toString());
        assertEquals("Cloud storage at half price", ((TextView) dialog.findViewById(R.id.tv_dialog_base_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_base_confirm).performClick();
        // The default is true, so a key that was never written fails the check just as an ad still
        // due to show would.
        assertFalse(sp.getBoolean("AD_MESSAGE_SHOW", true));

        // A fetch that gets no answer keeps the launch ad and hides the list ad an earlier one allowed.
        mAds.shutdown();
        // Set to true first, so the false read below can only come from the failed fetch. commit()
        // writes before the service starts.
        sp.edit().putBoolean(SPUtil.AD_LIST_SHOW, true).commit();
        fetchAds();
        assertFalse(sp.getBoolean(SPUtil.AD_LIST_SHOW, true));
        // Both the stored path and the file it names survive the failed fetch.
        assertEquals(picture, sp.getString(SPUtil.AD_LAUNCH_FILE_PATH, ""));
        assertTrue(new File(picture).exists());
    }

    @Test
    public void adPageLeadsToPayment() {
        // An ad without a link closes its page at once.
        assertTrue(Robolectric.buildActivity(AdWebActivity.class, adIntent("")).setup().get().isFinishing());

        // The ad page shows the ad's link; its cloud-storage button opens the payment page with
        // the link the cloud service gives.
        String link = mBaseUrl + "page/shop?ad=1";
        AdWebActivity ad = Robolectric.buildActivity(AdWebActivity.class, adIntent(link)).setup().get();
        assertEquals(link, shadowOf((WebView) ad.findViewById(R.id.web_view_ad)).getLastLoadedUrl());
        ad.startCloudStorageFunction();
        // Finishing marks the cloud answer's return. The started intent is read only after it.
        waitFor(ad::isFinishing);
        Intent pay = shadowOf(ad).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), pay.getComponent().getClassName());
        // Only the prefix is fixed. The query part is whatever the cloud service returns.
        assertTrue(pay.getStringExtra("KEY_URL").startsWith(mBaseUrl + "page/shop?"));
    }

    /** Starts the service with the launcher's intent and runs it to its end (its own worker thread). */
    private void fetchAds() {
        Intent intent = new Intent(mApp, AdsInfoService.class);
        AdsInfoService service = Robolectric.buildIntentService(AdsInfoService.class, intent).create().get();
        // Robolectric's create() runs only onCreate. This call, with start id 1, hands the intent
        // to the service's worker thread.
        service.onStartCommand(intent, 0, 1);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    /** The intent DeviceListFragment.showAdContent starts the ad page with. */
    private Intent adIntent(String link) {
        // The ad's link travels in the "AD_LIST_LINK" extra. An empty string is what the first
        // check of adPageLeadsToPayment sends.
        return new Intent(mApp, AdWebActivity.class).putExtra("AD_LIST_LINK", link);
    }
}
