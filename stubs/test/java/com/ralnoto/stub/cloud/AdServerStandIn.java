/*
 * Stand-in for the app's ad service (not reachable here): the ad host that AdsInfoService asks at
 * each start for the launch ad, the message ad and the list ad (index-new.php?param=...), and the
 * ad pictures its answer names, which the service downloads (Glide) into its cache.
 *
 * It answers on 127.0.0.1 at a port the run chooses. It reads the request as the service sends it
 * (GET, param = Base64 of the JSON {app_id, mode, ad_ver, ver_id, type, language, size}) and
 * answers in the shape AdsInfoService reads through AdResponse: {result: 0, now_ver_id, data: [...]}
 * with the ads a test gives it (addLaunchAd: type 10 with frequency, duration and pictures;
 * addMessageAd: type 20 with title and content), now_ver_id counting each ad added. The pictures
 * are PNG test pictures it draws, served at picture/N.png. Not offered: list ads (type 30; nothing
 * in the app shows them or calls their click handler) and refill-card data (the service then turns
 * the refill-card ad off). A request without a readable param gets 404.
 *
 * Use: AdServerStandIn ads = new AdServerStandIn(); AdServerStandIn.pointAppAt(ads.start()) (the
 * app's assigned ad-server setting in GlobalConfiguration, read at each fetch); then seed with
 * addLaunchAd/addMessageAd; ads.shutdown() and AdServerStandIn.resetApp() at the end, since the
 * setting stays for the whole run.
 */
package com.ralnoto.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class AdServerStandIn {

    /** The ad request's path, as the service's default host names it. */
    private static final String AD_PATH = "/ad/index-new.php";
    // AdResponse.AdInfo.TYPE_*
    private static final int TYPE_LAUNCH_AD = 10;
    private static final int TYPE_MESSAGE_AD = 20;
    private static final int PICTURE_WIDTH = 360;
    private static final int PICTURE_HEIGHT = 640;

    private MockWebServer mServer;
    private String mBaseUrl;
    private int mVersion;
    private final List<JsonObject> mAds = new ArrayList<>();
    private final List<byte[]> mPictures = new ArrayList<>();

    /** Starts serving on 127.0.0.1 at a free port and returns the base URL ("http://127.0.0.1:PORT/"). */
    public String start() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        mServer.start(InetAddress.getByName("127.0.0.1"), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getPort() + "/";
        return mBaseUrl;
    }

    public void shutdown() throws IOException {
        if (mServer != null) {
            mServer.shutdown();
            mServer = null;
        }
    }

    /** Points the app's ad fetch at the stand-in through its assigned ad-server setting. */
    public static void pointAppAt(String baseUrl) {
        GlobalConfiguration.sAssignAdServerIp = baseUrl + AD_PATH.substring(1) + "?param=";
        GlobalConfiguration.sAssignAdAppId = "0";
        GlobalConfiguration.sAssignAdVerId = "0";
        GlobalConfiguration.sIsAssignAdServer = true;
    }

    /** Puts the app's ad-server setting back to its defaults (the service's own host). */
    public static void resetApp() {
        GlobalConfiguration.sIsAssignAdServer = false;
        GlobalConfiguration.sAssignAdServerIp = "";
        GlobalConfiguration.sAssignAdAppId = "";
        GlobalConfiguration.sAssignAdVerId = "";
    }

    /**
     * A launch ad shown on the next starts (frequency: how many), for durationSeconds, with the
     * given number of pictures (the first one is the one shown).
     */
    public synchronized void addLaunchAd(int frequency, int durationSeconds, int pictures) {
        JsonObject ad = new JsonObject();
        ad.addProperty("type", TYPE_LAUNCH_AD);
        ad.addProperty("frequency", frequency);
        ad.addProperty("duration", durationSeconds);
        JsonArray images = new JsonArray();
        for (int i = 0; i < pictures; i++) {
            mPictures.add(AlarmMessageServerStandIn.drawPicture(mPictures.size(), PICTURE_WIDTH, PICTURE_HEIGHT, "png"));
            images.add(mBaseUrl + "picture/" + (mPictures.size() - 1) + ".png");
        }
        ad.add("image", images);
        add(ad);
    }

    /** A message ad: a title and a text the app shows once in a dialog. */
    public synchronized void addMessageAd(String title, String content) {
        JsonObject ad = new JsonObject();
        ad.addProperty("type", TYPE_MESSAGE_AD);
        ad.addProperty("title", title);
        ad.addProperty("content", content);
        add(ad);
    }

    /** The bytes of picture n (in the order the ads' pictures were added). */
    public synchronized byte[] picture(int n) {
        return mPictures.get(n).clone();
    }

    /** The ads' version the service reports (now_ver_id): the number of ads added. */
    public synchronized int version() {
        return mVersion;
    }

    // ---------------------------------------------------------------------------------------

    private void add(JsonObject ad) {
        mAds.add(ad);
        mVersion++;
    }

    private synchronized MockResponse serve(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/picture/") && path.endsWith(".png")) {
            int n = Integer.parseInt(path.substring("/picture/".length(), path.length() - ".png".length()));
            if (n >= mPictures.size()) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(mPictures.get(n)));
        }
        JsonObject in = adRequest(request);
        if (!AD_PATH.equals(path) || in == null || !in.has("app_id") || !in.has("ver_id")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", 0);
        out.addProperty("now_ver_id", mVersion);
        JsonArray data = new JsonArray();
        for (JsonObject ad : mAds) {
            data.add(ad.deepCopy());
        }
        out.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(out.toString());
    }

    /** The request's JSON: the param is Base64 with line breaks; a '+' in it reads back as a space. */
    private static JsonObject adRequest(RecordedRequest request) {
        String param = request.getRequestUrl().queryParameter("param");
        if (param == null) {
            return null;
        }
        try {
            String json = new String(Base64.getMimeDecoder().decode(param.replace(' ', '+')), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
