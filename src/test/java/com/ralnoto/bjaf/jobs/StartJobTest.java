package com.ralnoto.bjaf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.Start;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LaunchActivityWithoutADCustomized;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.UserAgreementDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.SPUtil;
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

/**
 * The start: the launcher asks for the user agreement and stores the acceptance; its
 * signature check refuses a package whose certificate is not the app's with the app's dialog, on
 * every start. Behind the check, the stored mode 1 opens the home page of the stored account.
 * Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private CloudServiceStandIn mCloud;
    /**
     * Set when JUnit creates the instance, which it does for every test.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        // The device reports a signing certificate for the package (not the app's release one).
        Start.givePackageACertificate(mApp);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void agreementIsStoredAndAForeignCertificateIsRefusedOnEveryStart() {
        SharedPreferences sp = SPUtil.getAppSharePreferences(mApp);
        LaunchActivityWithoutADCustomized first = Robolectric.buildActivity(LaunchActivityWithoutADCustomized.class).setup().get();
        // On the first start nothing is stored, so the launcher shows the agreement.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog);
        // Its text links the user agreement and the privacy policy.
        assertEquals(2, LoginJobTest.links(agreement.findViewById(R.id.tv_content)).length);
        agreement.findViewById(R.id.tv_confirm).performClick(); // box not ticked
        assertEquals(first.getString(R.string.one_key_accept_agreenment), ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());
        // An unticked confirm stores nothing and leaves the dialog open.
        assertFalse(GlobalDefines.isAcceptUserAgreementAndPrivacy(mApp));
        ((CheckBox) agreement.findViewById(R.id.cb_agreement)).setChecked(true);
        agreement.findViewById(R.id.tv_confirm).performClick();
        assertFalse(agreement.isShowing());
        // The acceptance is stored as the app's current version code; 0 is read when the key is
        // absent.
        assertEquals(GlobalDefines.mVersionCode, sp.getInt(SPUtil.VERSION_CODE_USER_AGREEMENT, 0));
        // The signature check follows the acceptance on the same start.
        assertRefused(first);

        // The next start asks no more, and is refused again.
        LaunchActivityWithoutADCustomized second = Robolectric.buildActivity(LaunchActivityWithoutADCustomized.class).setup().get();
        assertRefused(second);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // "exit"
        assertTrue(second.isFinishing());

        // Behind the check: the stored mode 1 opens the home page of the stored account.
        sp.edit().putInt("app_mode", 1).putString("login_user_accesstoken", "token-1")
                .putInt("login_user_id", 7).putString("login_user_name", "start@example.com").commit();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("start@example.com", ((TextView) home.findViewById(R.id.tv_me_account)).getText().toString());
    }

    private static void assertRefused(LaunchActivityWithoutADCustomized launcher) {
        // Moves the main looper 5 s ahead so the launcher's delayed work, including the check, has
        // run before the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonBottomDialog && dialog.isShowing());
        assertEquals(launcher.getString(R.string.illegal_certificate_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // A refused start moves on to no other screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
