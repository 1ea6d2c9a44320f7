package com.ralnoto.bjaf.utils.updata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.GlobalDefines;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app update download (started by the About page once an update answer named a package): an
 * interrupted download resumes from the bytes already on disk and, complete, opens the installer;
 * an answer shorter than the package leaves it marked interrupted for the next try. The update
 * host is named by the code with no setting, so the package is served here from 127.0.0.1 under
 * the address the answer would have given. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {
    private static final int SIZE = 3000;

    private final MockWebServer mServer = new MockWebServer();
    private final byte[] mPackage = new byte[SIZE];

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < SIZE; i++) {
            // The pattern repeats only every 256 bytes, so bytes at a wrong offset (other than a
            // multiple of 256) fail the comparison.
            mPackage[i] = (byte) (i * 7);
        }
        // Port 0 takes any free port. The URL stored below names it.
        mServer.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws IOException {
        mServer.shutdown();
    }

    @Test
    public void interruptedDownloadResumesAndAShortAnswerStaysInterrupted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the app's external files lie under the external storage root (which the
        // app's file provider shares).
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().toPath());
        File apk = new File(GlobalDefines.getUpdatePath(app), "BJAF.apk");
        apk.getParentFile().mkdirs();
        // The first 1000 of 3000 bytes, as left by an interrupted download.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(mPackage, 0, 1000);
        }
        // What the About page stored from the update answer; isNew false after an interruption.
        SharedPreferences sp = app.getSharedPreferences("v380.updata", 0);
        // "size" is the full length that the file on disk is measured against.
        sp.edit().putString("url", mServer.url("/BJAF.apk").toString()).putString("appName", "BJAF")
                .putInt("size", SIZE).putBoolean("isNew", false).commit();

        // A partial answer with the remaining 2000 bytes. The request must ask from the 1000 bytes
        // already on disk.
        mServer.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(Arrays.copyOfRange(mPackage, 1000, SIZE))));
        Robolectric.buildIntentService(DownloadIntentService.class, new Intent(app, DownloadIntentService.class)).handleIntent();
        RecordedRequest request = mServer.takeRequest();
        assertEquals("bytes=1000-", request.getHeader("Range"));
        assertArrayEquals(mPackage, Files.readAllBytes(apk.toPath()));
        // A complete package clears the interrupted mark and starts the installer.
        assertFalse(sp.getBoolean("isDownload", true));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A new package whose answer ends early.
        assertTrue(apk.delete());
        // isNew makes the service start from the first byte, with no Range header.
        sp.edit().putBoolean("isNew", true).commit();
        // A full answer that carries only 500 of the 3000 bytes.
        mServer.enqueue(new MockResponse().setBody(new Buffer().write(Arrays.copyOfRange(mPackage, 0, 500))));
        Robolectric.buildIntentService(DownloadIntentService.class, new Intent(app, DownloadIntentService.class)).handleIntent();
        assertEquals(null, mServer.takeRequest().getHeader("Range"));
        assertEquals(500, apk.length());
        // isNew is cleared and the download marked interrupted, so the next try resumes from the
        // 500 bytes on disk.
        assertFalse(sp.getBoolean("isNew", true));
        assertTrue(sp.getBoolean("isDownload", false));
        assertEquals(app.getString(R.string.updata_interrupt), ShadowToast.getTextOfLatestToast());
    }
}
