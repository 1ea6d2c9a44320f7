/*
 * Stand-in for the app's cloud service (not reachable here): the account, device-list, sharing,
 * message, cloud-storage, wallet and time-lapse HTTP service that OkHttpUtil calls under
 * HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX (the bjc/... paths; the SDK's
 * HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX takes the same setting), the time-lapse config and photo
 * hosts that its own tlv/list answer names, and the feedback page that
 * GlobalConfiguration.sAssignFeedbackServer points at.
 *
 * It answers on 127.0.0.1 at a port the run chooses, reads each request as OkHttpUtil sends it
 * (JSON body with accesstoken/sign/timestamp; the sign is not checked, its salts are withheld)
 * and answers in the JSON shape the app's parse classes read, from its own in-memory state. It is
 * a billing service: nothing is paid, the wallet holds 0 and every order stays unpaid unless a
 * test calls setWalletBalance or payOrder. Hosts the code names without a setting (update check,
 * agreement pages, weather, 4G, WeChat) are not served here; the alarm-message servers are
 * AlarmMessageServerStandIn's, which pointAppAt points the app at too. Of the cloud-recording
 * hosts its disk/host-list answer names (all of them itself, on 127.0.0.1), it serves the catalog (list.php: devices, dates, channels and files) of the
 * recordings a test gives it (addCloudRecording); the video host's playback protocol is the
 * camera's native library, whose shadow (com.ralnoto.stub.media) plays a cloud file from the
 * stand-in camera's recording at the file's time (StandInCamera.addRecording); thumbnails
 * (image.php) and downloads (download.php) are not served. The cloud-storage record server (ECS)
 * its login answer names (TCP on 127.0.0.1, the old request framing of the SDK's LoginHelper)
 * answers CloudServiceHelper's day search (0xFA) with the same recordings of a device on one of
 * the account's cloud-storage plans; their file ids are the stand-in camera's recording ids, from
 * which the media shadow plays them. The time-lapse tasks the stand-in camera took
 * (StandInCamera.timeLapseTasks) are scenes of its device, from their start to their last photo,
 * carrying the flag of the set that gave them; the scene list names the newest first.
 *
 * Use: CloudServiceStandIn cloud = new CloudServiceStandIn(); CloudServiceStandIn.pointAppAt(
 * cloud.start()) before anything loads HttpUrlDefines (it reads the prefix once, when it loads);
 * seed with addUser/addDevice/...; cloud.shutdown() at the end.
 */
package com.ralnoto.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.stub.camera.StandInCamera;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CloudServiceStandIn {

    // result values (Constants: RESULT_CODE_*)
    private static final int RESULT_REQUEST_ERROR = 10002;
    private static final int RESULT_NO_DATA = 10005;
    private static final int RESULT_INVALID_PARAM = 10006;
    private static final int RESULT_PERMISSION = 10024;
    private static final int RESULT_GROUP_ERROR = 10025;
    private static final int RESULT_IDENTITY = 401;
    private static final int RESULT_REFUND_REFUSED = 10021;
    // error_code values (Constants: ERROR_CODE_*)
    private static final int VERIFY_CODE_ERROR = 20001;
    private static final int VERIFY_CODE_OVERDUE = 20002;
    private static final int FORMAT_ERROR = 21002;
    private static final int USER_EXISTS = 21003;
    private static final int PASSWORD_IRREGULAR = 21004;
    private static final int USER_NOT_EXIST = 21005;
    private static final int LOGIN_PASSWORD_WRONG = 21006;
    private static final int OLD_PASSWORD_WRONG = 21007;
    private static final int NO_CORRESPONDING_INFO = 21011;
    private static final int NOTHING_FOUND = 21013;
    private static final int NO_DATA = 23001;
    private static final int SERVICE_BOUND_OTHER_DEVICE = 23003;
    private static final int DEVICE_HAS_SERVICE = 23004;
    private static final int DEVICE_NOT_BOUND_TO_PLAN = 25003;
    private static final int NO_PLAN_FOR_SALE = 26001;
    private static final int RECORD_NOT_FOUND = 28005;
    private static final int ACCOUNT_PASSWORD_WRONG = 29001;
    private static final int BALANCE_NOT_ENOUGH = 29002;
    private static final int PAY_PASSWORD_WRONG = 29003;
    private static final int CANNOT_REFUND = 29004;
    private static final int ORDER_NOT_FOUND = 29005;
    private static final int NO_PERMISSION = 31004;
    private static final int GROUP_AMOUNT_MAX = 33002;
    private static final int WECHAT_BOUND_OTHER_ACCOUNT = 36001;
    private static final int ACCOUNT_HAS_OTHER_WECHAT = 36002;
    private static final int WECHAT_NOT_BOUND = 36003;
    private static final int BIND_TOKEN_NOT_BOUND_YET = 37002;
    private static final int BIND_TOKEN_BOUND_BY_SELF = 37004;
    private static final int BIND_TOKEN_BOUND_BY_OTHER = 37005;

    // order status (CloudOrderInfo: ORDER_STATUS_*)
    private static final int ORDER_PAID = 20;
    private static final int ORDER_REFUNDING = 50;

    // the stand-in's own rules
    private static final int LOGIN_TRIES = 5;
    private static final int LOGIN_LOCK_SECONDS = 600;
    private static final int MAX_GROUPS = 10;
    private static final int SCENE_CODE_OK = 2600;
    /** Seconds between two photos of a time-lapse scene (the scene's task_shot_interval). */
    private static final int SHOT_INTERVAL = 10;
    /** Size of each time-lapse photo (an independent H.264 frame) this service keeps. */
    private static final int PHOTO_SIZE = 64;

    // Product kinds, as the app names them in its pay requests
    public static final String KIND_CLOUD_STORAGE = "service";
    public static final String KIND_UCLOUD = "disk";
    public static final String KIND_TIME_LAPSE = "disk-life";

    /**
     * Port of the last start in this class loader. HttpUrlDefines keeps the prefix it read when it
     * loaded, and under Robolectric it stays loaded as long as this class does, so a later start
     * binds the same port again.
     */
    private static int sPort;

    /** This service's key for the account passwords the app sends (AES, 16 bytes). */

    private MockWebServer mServer;
    /** The cloud-storage record server (ECS). */
    private ServerSocket mEcs;
    private String mBaseUrl;
    private final SecureRandom mRandom = new SecureRandom();

    private int mNextId = 1000;
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Integer> mTokens = new LinkedHashMap<>();
    private final Map<Integer, Device> mDevices = new LinkedHashMap<>();
    private final Map<Integer, Group> mGroups = new LinkedHashMap<>();
    private final Map<Integer, Share> mShares = new LinkedHashMap<>();
    private final List<Message> mMessages = new ArrayList<>();
    private final Map<Integer, Product> mProducts = new LinkedHashMap<>();
    private final Map<Integer, Order> mOrders = new LinkedHashMap<>();
    private final Map<Integer, Plan> mPlans = new LinkedHashMap<>();
    private final Map<String, Scene> mScenes = new LinkedHashMap<>();
    /** The stand-in camera's time-lapse tasks that are scenes here. */
    private final List<StandInCamera.TimeLapseTask> mCameraTasks = new ArrayList<>();
    private final Map<String, String> mVerifyCodes = new LinkedHashMap<>();
    private final Map<String, String> mCarrierTokens = new LinkedHashMap<>();
    private final Map<String, BindToken> mBindTokens = new LinkedHashMap<>();
    private final Map<String, String> mRegions = new LinkedHashMap<>();
    private final List<String> mFeedback = new ArrayList<>();
    private final List<CloudRecording> mCloudRecordings = new ArrayList<>();

    public CloudServiceStandIn() {
        mRegions.put("China", "86");
        mRegions.put("United States", "1");
        mRegions.put("United Kingdom", "44");
        mRegions.put("Germany", "49");
        mRegions.put("France", "33");
        mRegions.put("Japan", "81");
    }

    // ---------------------------------------------------------------------------------------
    // Test API
    // ---------------------------------------------------------------------------------------

    /**
     * Starts serving on 127.0.0.1 and returns the base URL ("http://127.0.0.1:PORT/").
     */
    public String start() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        if (sPort == 0) {
            // picked here rather than by port 0, so that MockWebServer marks even the first
            // socket reusable and a later start can bind the port again at once
            try (ServerSocket probe = new ServerSocket(0, 1, loopback)) {
                sPort = probe.getLocalPort();
            }
        }
        mServer.start(loopback, sPort);
        mBaseUrl = "http://127.0.0.1:" + sPort + "/";
        mEcs = new ServerSocket(0, 50, loopback);
        Thread ecs = new Thread(this::acceptEcs, "CloudServiceStandIn-ecs");
        ecs.setDaemon(true);
        ecs.start();
        return mBaseUrl;
    }

    public void shutdown() throws IOException {
        if (mServer != null) {
            mServer.shutdown();
            mServer = null;
        }
        if (mEcs != null) {
            mEcs.close();
            mEcs = null;
        }
    }

    /**
     * Points the app at the stand-in through its own settings. Must run before HttpUrlDefines is
     * loaded: its static block reads the prefix once, on first use (the Application does not use
     * it, so a test's @Before or the start harness is early enough). The SDK's HttpUtils read it
     * in initialize(), which the Application already ran, so it is run again here.
     */
    public static void pointAppAt(String baseUrl) {
        // The alarm-message servers too: PushMessageUtils reads them once, when it loads.
        try {
            AlarmMessageServerStandIn.pointAppAt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        GlobalConfiguration.HTTP_REQUEST_PREFIX_ASSIGN = baseUrl;
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignFeedbackServer = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        GlobalConfiguration.sIsAssignFeedbackServer = true;
        try {
            // by name, so that this file does not depend on that class compiling
            Class<?> httpUtils = Class.forName("com.ralnoto.sdk.tools.HttpUtils");
            httpUtils.getMethod("initialize").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the SDK's HttpUtils.initialize() is not there", e);
        }
    }

    /**
     * An account (phone number with its area code, or e-mail) with its password as typed.
     * Returns the user id.
     */
    public synchronized int addUser(String account, String password) {
        User user = new User(mNextId++, account, appPasswordCipher(password));
        mUsers.put(user.id, user);
        return user.id;
    }

    /**
     * A device already bound to the user, with its login account and password.
     */
    public synchronized void addDevice(String userAccount, int deviceId, String nickname, String deviceAccount,
                                       String devicePassword, int deviceModel) {
        Device device = new Device(deviceId, requireUser(userAccount).id);
        device.nickname = nickname;
        device.account = deviceAccount;
        device.plainPassword = devicePassword;
        device.model = deviceModel;
        mDevices.put(deviceId, device);
    }

    /**
     * The owner offers the device to another account; it waits for the receiver's answer.
     */
    public synchronized int shareDevice(String ownerAccount, String toAccount, int deviceId) {
        User owner = requireUser(ownerAccount);
        User to = requireUser(toAccount);
        Device device = mDevices.get(deviceId);
        if (device == null || device.ownerId != owner.id) {
            throw new IllegalArgumentException("device " + deviceId + " is not bound to " + ownerAccount);
        }
        Share share = new Share(mNextId++, owner.id, to.id, deviceId);
        JsonObject str = new JsonObject();
        str.addProperty("username", device.account);
        str.addProperty("password", device.plainPassword == null ? "" : device.plainPassword);
        str.addProperty("nickname", device.nickname);
        share.str = Base64.getEncoder().encodeToString(str.toString().getBytes(StandardCharsets.UTF_8));
        mShares.put(share.id, share);
        Message message = addMessageFor(to.id, 30, String.valueOf(deviceId));
        message.fromUsername = owner.account;
        message.shareId = share.id;
        message.deviceId = deviceId;
        return share.id;
    }

    /**
     * A message of the given type for the user's message list.
     */
    public synchronized void addMessage(String account, int type, String text) {
        addMessageFor(requireUser(account).id, type, text);
    }

    /**
     * A plan for sale: kind is KIND_CLOUD_STORAGE, KIND_UCLOUD or KIND_TIME_LAPSE; price like
     * "9.90"; days of validity; its cloud capacity 1 GB. Returns the product id.
     */
    public synchronized int addProduct(String kind, String name, String price, int days) {
        return addProduct(kind, name, price, days, 1, "GB");
    }

    /** A plan for sale (see above) with its cloud capacity, e.g. 14 and "GB". */
    public synchronized int addProduct(String kind, String name, String price, int days, int disk, String unit) {
        Product product = new Product(mNextId++, kind, name, new BigDecimal(price), days, disk, unit);
        mProducts.put(product.id, product);
        return product.id;
    }

    public synchronized void setWalletBalance(String account, String amount) {
        requireUser(account).balance = new BigDecimal(amount);
    }

    /**
     * A plan the account gets without paying in the app (a gift); returns the plan id.
     */
    public synchronized int grantPlan(String account, int productId) {
        Product product = mProducts.get(productId);
        if (product == null) {
            throw new IllegalArgumentException("no product " + productId);
        }
        Order order = new Order(mNextId++, requireUser(account).id, productId, 1, BigDecimal.ZERO, "grant");
        mOrders.put(order.id, order);
        completeOrder(order);
        return order.planId;
    }

    /**
     * The payment provider reports the order paid; the plan it bought starts.
     */
    public synchronized void payOrder(int orderId) {
        Order order = mOrders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        completeOrder(order);
    }

    /**
     * The last verification code sent to the phone number or e-mail (what the SMS or mail would
     * carry), or null.
     */
    public synchronized String verifyCode(String target) {
        String code = null;
        for (Map.Entry<String, String> entry : mVerifyCodes.entrySet()) {
            if (entry.getKey().startsWith(target + "|")) {
                code = entry.getValue();
            }
        }
        return code;
    }

    /**
     * What the carrier's one-key login SDK hands the app for this phone number (with its area
     * code): a token that user/easy-login takes once for the number.
     */
    public synchronized String carrierToken(String phone) {
        String token = newToken();
        mCarrierTokens.put(token, phone);
        return token;
    }

    /**
     * The device side of the add-device flow: the device reports the newest bind token it was
     * given, which binds it to the user who asked for the token.
     */
    public synchronized void claimLatestBindToken(int deviceId, String model) {
        BindToken latest = null;
        for (BindToken token : mBindTokens.values()) {
            if (token.deviceId == 0) {
                latest = token;
            }
        }
        if (latest == null) {
            throw new IllegalStateException("no bind token waits for a device");
        }
        latest.deviceId = deviceId;
        latest.model = model;
        Device device = new Device(deviceId, latest.userId);
        device.nickname = String.valueOf(deviceId);
        device.platformType = 2;
        device.serialModel = model;
        device.permission = 0xFFFFFFFFL;
        mDevices.put(deviceId, device);
    }

    /**
     * An account opened by a WeChat login (user/third-login with this openid): its user name is
     * neither a phone number nor an e-mail and it has no password until the app sets one
     * (user/third-set-username). Returns the user id.
     */
    public synchronized int addWeChatUser(String openId) {
        User user = new User(mNextId++, "wx_" + openId, "");
        user.weChatOpenId = openId;
        mUsers.put(user.id, user);
        return user.id;
    }

    /**
     * The cloud service type user/get-service answers the account (the app's CloudServiceFragment
     * types 1-4; 10, the app's own default when it knows none, until set).
     */
    public synchronized void setCloudServiceType(String account, int serviceType) {
        requireUser(account).cloudServiceType = serviceType;
    }

    /**
     * The device's time-album type (tlv_type; 0, no time album, until set), as the device list,
     * device binding and the time-album device check answer it.
     */
    public synchronized void setTlvType(int deviceId, int tlvType) {
        Device device = mDevices.get(deviceId);
        if (device == null) {
            throw new IllegalArgumentException("no device " + deviceId);
        }
        device.tlvType = tlvType;
    }

    /**
     * A time-lapse scene the device recorded, with its number of photos, taken every SHOT_INTERVAL
     * seconds up to lastPhoto (seconds since the epoch; a scene whose last photo is not yet past
     * reads as still recording). Returns the scene id.
     */
    public synchronized String addTimeScene(int deviceId, String name, int frames, long lastPhoto) {
        Device device = mDevices.get(deviceId);
        if (device == null) {
            throw new IllegalArgumentException("no device " + deviceId);
        }
        Scene scene = new Scene(String.valueOf(mNextId++), deviceId, device.ownerId, name, frames,
                lastPhoto - (long) (frames - 1) * SHOT_INTERVAL, lastPhoto);
        mScenes.put(scene.id, scene);
        return scene.id;
    }

    /** The kind the scene list names a scene as (its scene's type: "video" until set, e.g. "image"). */
    public synchronized void setTimeSceneType(String sceneId, String type) {
        mScenes.get(sceneId).type = type;
    }

    /**
     * A recording the device uploaded to the cloud-video disk, from startMs to endMs (ms since the
     * epoch), of the kind the app's file list reads as rec_type (3 alarm, 4 time-lapse, else
     * automatic). The catalog lists it while the device is on a cloud-video plan, at the date and
     * time of the phone's time zone, in bucket 0 on channel 0. What it shows is the stand-in
     * camera's recording at that time (StandInCamera.addRecording, for the same device id): the
     * media shadow plays a cloud file (the app passes server_time, its start in seconds) from
     * there. The file's cam_type is the stand-in camera's lens (StandInCamera.setLens) when it is
     * that device, else 0. Returns the file id.
     */
    public synchronized int addCloudRecording(int deviceId, int recType, long startMs, long endMs) {
        if (!mDevices.containsKey(deviceId) || endMs <= startMs) {
            throw new IllegalArgumentException("no device " + deviceId + " or no time");
        }
        int camType = StandInCamera.isConfigured() && StandInCamera.deviceId() == deviceId ? StandInCamera.lens() : 0;
        CloudRecording recording = new CloudRecording(mNextId++, deviceId, recType, startMs, endMs, camType);
        mCloudRecordings.add(recording);
        return recording.id;
    }

    /**
     * The ids of the devices bound to the account, in the order they were bound.
     */
    public synchronized List<Integer> deviceIds(String account) {
        int userId = requireUser(account).id;
        List<Integer> ids = new ArrayList<>();
        for (Device device : mDevices.values()) {
            if (device.ownerId == userId) {
                ids.add(device.id);
            }
        }
        return ids;
    }

    /**
     * A bound device's nickname as the service holds it, or null if no device has the id.
     */
    public synchronized String deviceNickname(int deviceId) {
        Device device = mDevices.get(deviceId);
        return device == null ? null : device.nickname;
    }

    /**
     * The name of the group the device is in, or null if it is in none (or no device has the id).
     */
    public synchronized String deviceGroupName(int deviceId) {
        Device device = mDevices.get(deviceId);
        Group group = device == null ? null : mGroups.get(device.groupId);
        return group == null ? null : group.name;
    }

    // ---------------------------------------------------------------------------------------
    // Dispatch
    // ---------------------------------------------------------------------------------------

    private synchronized MockResponse serve(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String bodyText = request.getBody().readUtf8();
        if ("GET".equals(request.getMethod())) {
            if (path.equals("feedback") || path.startsWith("page/")) {
                return html(page(path, url));
            }
            if (path.equals("api/v1/getList")) {
                return json(photoList(url));
            }
            if (path.equals("list.php")) {
                return json(recordCatalog(url));
            }
            return new MockResponse().setResponseCode(404);
        }
        if (path.equals("feedback")) {
            mFeedback.add(bodyText);
            return html("<p>Thank you.</p>");
        }
        JsonObject body = new JsonObject();
        if (bodyText.startsWith("{")) {
            body = JsonParser.parseString(bodyText).getAsJsonObject();
        }
        if (path.equals("api/v1/download")) {
            return photoDownload(body);
        }
        JsonObject answer = answer(path, body);
        if (answer == null) {
            return new MockResponse().setResponseCode(404);
        }
        return json(answer);
    }

    private JsonObject answer(String path, JsonObject in) {
        switch (path) {
            // accounts
            case "user/login": return login(in);
            case "user/third-login": return thirdLogin(in);
            case "user/easy-login": return oneKeyLogin(in);
            case "tool/send-valid-code": return sendVerifyCode(in);
            case "tool/check-code": return checkVerifyCode(in);
            case "user/register": return register(in, str(in, "mobile"));
            case "user/email-register": return register(in, str(in, "email"));
            case "user/reset-password":
            case "user/email-reset-password": return resetPassword(in);
            case "tool/get-country-code": return countryCodes();
            // time-lapse config host (named by the tlv/list answer)
            case "v1/app/list": return sceneList(in);
            case "v1/app/ctrl": return sceneCtrl(in);
            // the newer bind-state query carries no token (OkHttpUtil.checkDeviceBindingStatusNew)
            case "tlv/belong": return devicePlanOwner(in);
            default: break;
        }
        // every other call needs the account's token
        String token = in.has("accesstoken") ? str(in, "accesstoken") : str(in, "access_token");
        User user = mTokens.containsKey(token) ? mUsers.get(mTokens.get(token)) : null;
        if (path.equals("user/get-new-token")) {
            return user == null ? fail(RESULT_IDENTITY, NO_CORRESPONDING_INFO) : renewToken(user, token);
        }
        if (user == null) {
            return fail(RESULT_IDENTITY, RESULT_IDENTITY);
        }
        switch (path) {
            case "user/update-password": return changePassword(user, in);
            case "tool/send-user-valid-code": return sendUserVerifyCode(user, in);
            case "user/third-set-username": return setThirdUsername(user, in);
            case "user/easy-login-set-password": return setFirstPassword(user, in);
            case "user/set-position": return setPosition(user, in);
            case "user/set-wx": return bindWeChat(user, in);
            case "user/unset-wx": return unbindWeChat(user);
            case "wx/get-doorbell-list": return doorbellMarks(user, in);
            case "wx/set-doorbell-status": return setDoorbellMark(user, in);
            // no computer waits for a QR-code login here
            case "qrcode/qr-login": return fail(RESULT_NO_DATA, RECORD_NOT_FOUND);
            // devices
            case "device/list": return deviceList(user);
            case "device/bind": return bindDevice(user, in);
            case "device/unbinds": return unbindDevices(user, in);
            case "device/update-info": return updateDevice(user, in);
            case "device/info": return devicePlanInfo(in);
            case "url/belong": return devicePlanOwner(in);
            case "device/bind-token": return bindToken(user, in);
            case "device/bind-token-heartbeat-packet": return bindTokenState(user, in);
            case "device/get-service-info-link": return link(user, "service", "device=" + integer(in, "deviceid"));
            case "notice/get-alarm": return alarmContact(user, in);
            case "notice/set-alarm": return setAlarmContact(user, in);
            case "share/authorized": return updateShareInfo(user, in);
            case "share/handle": return handleShare(user, in);
            case "share/news": return shareNews(user);
            case "device-group/list": return groupList(user);
            case "device-group/create": return createGroup(user, in);
            case "device-group/delete": return deleteGroup(user, in);
            case "device-group/update-name": return renameGroup(user, in);
            case "device-group/insert-devices": return moveDevicesToGroup(user, in);
            // messages
            case "message/list": return messageList(user);
            // cloud storage, orders, wallet
            case "user/get-service": return cloudServiceType(user);
            // no free offers are given (share/news names none)
            case "user/get-free-event": return fail(RESULT_NO_DATA, NO_DATA);
            case "service/list": return cloudStorageList(user);
            case "service/info": return cloudStorageInfo(user, in);
            case "service/bind": return bindCloudStorage(user, in);
            case "service/find-id": return planOfOrder(user, in, false);
            case "h5/find-id": return planOfOrder(user, in, true);
            case "product/list": return cloudStorageMall();
            case "product/info": return productInfo(in);
            case "product/pay": return pay(user, in, str(in, "renewid"));
            case "":
                // customized builds send both of these to the bare prefix
                return in.has("paytype") ? pay(user, in, str(in, "renewdiskid")) : uCloudMall(in);
            case "product-disk/pay": return pay(user, in, str(in, "renewdiskid"));
            case "product-disk/list": return uCloudMall(in);
            case "disk/list": return uCloudPlanList(user);
            case "disk/bind": return bindToPlan(user, in, KIND_UCLOUD);
            case "disk/unbind": return unbindFromPlan(user, in);
            case "disk/host-list":
            case "disk/get-host-list": return recordHosts(user, in);
            case "share/disk-video":
            case "share/disk-video-v2": return recordShareLink(user, in);
            case "wallet/balance": return walletBalance(user);
            case "wallet/set-password": return setPayPassword(user, in);
            case "wallet/list": return walletList(user, in);
            case "wallet/refund": return refund(user, in);
            case "wallet/refund-info": return refundInfo(user, in);
            case "h5/get-pay-link": return payLink(user, in);
            case "h5/get-link": return h5Links(user, in);
            // no exchange or lottery codes are issued here, so none is known
            case "coupon/get-type": return couponType();
            case "coupon/exchange": return fail(RESULT_NO_DATA, NO_DATA);
            case "coupon/get-lottery-link": return fail(RESULT_NO_DATA, NO_DATA);
            // time-lapse
            case "tlv/list": return timeLapsePackages(user);
            case "tlv/check-device": return timeLapseDevices(user);
            case "tlv/bind": return bindTimeLapse(user, in);
            default: return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Accounts
    // ---------------------------------------------------------------------------------------

    private JsonObject login(JsonObject in) {
        User user = userByAccount(str(in, "username"));
        if (user == null) {
            return fail(RESULT_REQUEST_ERROR, USER_NOT_EXIST);
        }
        long now = System.currentTimeMillis() / 1000;
        if (user.lockedUntil > now) {
            return loginLimit(user, now);
        }
        if (user.passwordCipher.isEmpty() || !user.passwordCipher.equals(str(in, "password"))) {
            user.failedLogins++;
            if (user.failedLogins >= LOGIN_TRIES) {
                user.failedLogins = 0;
                user.lockedUntil = now + LOGIN_LOCK_SECONDS;
                return loginLimit(user, now);
            }
            JsonObject out = fail(RESULT_REQUEST_ERROR, LOGIN_PASSWORD_WRONG);
            out.addProperty("remaining_time", LOGIN_TRIES - user.failedLogins);
            return out;
        }
        user.failedLogins = 0;
        return session(user);
    }

    private JsonObject loginLimit(User user, long now) {
        JsonObject out = fail(RESULT_REQUEST_ERROR, LOGIN_PASSWORD_WRONG);
        out.addProperty("remaining_time", 0);
        out.addProperty("expire", user.lockedUntil - now);
        return out;
    }

    private JsonObject thirdLogin(JsonObject in) {
        String openId = str(in, "openid");
        for (User user : mUsers.values()) {
            if (!openId.isEmpty() && openId.equals(user.weChatOpenId)) {
                return session(user);
            }
        }
        return fail(RESULT_NO_DATA, WECHAT_NOT_BOUND);
    }

    private JsonObject oneKeyLogin(JsonObject in) {
        String phone = mCarrierTokens.remove(str(in, "token"));
        if (phone == null) {
            return fail(RESULT_REQUEST_ERROR, NO_CORRESPONDING_INFO);
        }
        User user = userByAccount(phone);
        boolean first = user == null;
        if (first) {
            // the first one-key login opens the account without a password; the app asks for one
            user = new User(mNextId++, phone, "");
            mUsers.put(user.id, user);
        }
        JsonObject out = session(user);
        out.addProperty("first_login", first);
        return out;
    }

    private JsonObject session(User user) {
        String token = newToken();
        mTokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("user_id", user.id);
        data.addProperty("is_open_service", 0);
        // the cloud-storage record server (ECS) beside this stand-in
        data.addProperty("ecs_ip", "127.0.0.1");
        data.addProperty("ecs_port", mEcs.getLocalPort());
        data.addProperty("ecs_ip2", "");
        data.addProperty("ecs_port2", 0);
        data.addProperty("username", user.account);
        JsonObject out = ok();
        out.addProperty("user_position", user.position);
        out.add("data", data);
        return out;
    }

    private JsonObject renewToken(User user, String oldToken) {
        mTokens.remove(oldToken);
        String token = newToken();
        mTokens.put(token, user.id);
        JsonObject out = ok();
        out.addProperty("access_token", token);
        return out;
    }

    private JsonObject sendVerifyCode(JsonObject in) {
        String target = str(in, "target");
        String codeType = str(in, "codetype");
        if (!isEmail(target) && !isPhone(target)) {
            return fail(RESULT_INVALID_PARAM, FORMAT_ERROR);
        }
        boolean exists = userByAccount(target) != null;
        if ("reg".equals(codeType) && exists) {
            return fail(RESULT_REQUEST_ERROR, USER_EXISTS);
        }
        if ("resetpwd".equals(codeType) && !exists) {
            return fail(RESULT_REQUEST_ERROR, USER_NOT_EXIST);
        }
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
        mVerifyCodes.put(target + "|" + codeType, code);
        System.out.println("CloudServiceStandIn: verification code for " + target + " (" + codeType + "): " + code);
        return ok();
    }

    /**
     * 0 when the code matches the last one sent for this purpose, else the error code.
     */
    private int verifyCodeError(String target, String codeType, String code) {
        String sent = mVerifyCodes.get(target + "|" + codeType);
        if (sent == null) {
            return VERIFY_CODE_OVERDUE;
        }
        return sent.equals(code) ? 0 : VERIFY_CODE_ERROR;
    }

    private JsonObject checkVerifyCode(JsonObject in) {
        int error = verifyCodeError(str(in, "target"), str(in, "codetype"), str(in, "validcode"));
        return error == 0 ? ok() : fail(RESULT_REQUEST_ERROR, error);
    }

    private JsonObject register(JsonObject in, String account) {
        if (!isEmail(account) && !isPhone(account)) {
            return fail(RESULT_INVALID_PARAM, FORMAT_ERROR);
        }
        if (userByAccount(account) != null) {
            return fail(RESULT_REQUEST_ERROR, USER_EXISTS);
        }
        int error = verifyCodeError(account, "reg", str(in, "validcode"));
        if (error != 0) {
            return fail(RESULT_REQUEST_ERROR, error);
        }
        if (str(in, "password").isEmpty()) {
            return fail(RESULT_INVALID_PARAM, PASSWORD_IRREGULAR);
        }
        mVerifyCodes.remove(account + "|reg");
        User user = new User(mNextId++, account, str(in, "password"));
        user.position = str(in, "user_position");
        mUsers.put(user.id, user);
        return ok();
    }

    private JsonObject resetPassword(JsonObject in) {
        String account = str(in, "username");
        User user = userByAccount(account);
        if (user == null) {
            return fail(RESULT_REQUEST_ERROR, USER_NOT_EXIST);
        }
        int error = verifyCodeError(account, "resetpwd", str(in, "validcode"));
        if (error != 0) {
            return fail(RESULT_REQUEST_ERROR, error);
        }
        if (str(in, "newpassword").isEmpty()) {
            return fail(RESULT_INVALID_PARAM, PASSWORD_IRREGULAR);
        }
        mVerifyCodes.remove(account + "|resetpwd");
        user.passwordCipher = str(in, "newpassword");
        user.lockedUntil = 0;
        return ok();
    }

    /**
     * A code for the logged-in user: "thirdbindusername" sends it to the phone number or e-mail
     * (target) that a WeChat account is to take as its user name.
     */
    private JsonObject sendUserVerifyCode(User user, JsonObject in) {
        String codeType = str(in, "codetype");
        String target = "thirdbindusername".equals(codeType) ? str(in, "target") : user.account;
        if (!isEmail(target) && !isPhone(target)) {
            return fail(RESULT_INVALID_PARAM, FORMAT_ERROR);
        }
        if ("thirdbindusername".equals(codeType) && userByAccount(target) != null) {
            return fail(RESULT_REQUEST_ERROR, USER_EXISTS);
        }
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
        mVerifyCodes.put(target + "|" + codeType, code);
        System.out.println("CloudServiceStandIn: verification code for " + target + " (" + codeType + "): " + code);
        return ok();
    }

    /** A WeChat account takes a phone number or e-mail (checked by its code) and a password. */
    private JsonObject setThirdUsername(User user, JsonObject in) {
        String account = str(in, "username");
        if (!isEmail(account) && !isPhone(account)) {
            return fail(RESULT_INVALID_PARAM, FORMAT_ERROR);
        }
        if (userByAccount(account) != null) {
            return fail(RESULT_REQUEST_ERROR, USER_EXISTS);
        }
        int error = verifyCodeError(account, "thirdbindusername", str(in, "validcode"));
        if (error != 0) {
            return fail(RESULT_REQUEST_ERROR, error);
        }
        if (str(in, "password").isEmpty()) {
            return fail(RESULT_INVALID_PARAM, PASSWORD_IRREGULAR);
        }
        mVerifyCodes.remove(account + "|thirdbindusername");
        user.account = account;
        user.passwordCipher = str(in, "password");
        return ok();
    }

    private JsonObject changePassword(User user, JsonObject in) {
        if (!user.passwordCipher.equals(str(in, "oldpassword"))) {
            return fail(RESULT_REQUEST_ERROR, OLD_PASSWORD_WRONG);
        }
        if (str(in, "newpassword").isEmpty()) {
            return fail(RESULT_INVALID_PARAM, PASSWORD_IRREGULAR);
        }
        user.passwordCipher = str(in, "newpassword");
        return ok();
    }

    private JsonObject setFirstPassword(User user, JsonObject in) {
        if (str(in, "newpassword").isEmpty()) {
            return fail(RESULT_INVALID_PARAM, PASSWORD_IRREGULAR);
        }
        user.passwordCipher = str(in, "newpassword");
        return ok();
    }

    private JsonObject setPosition(User user, JsonObject in) {
        user.position = str(in, "user_position");
        JsonObject data = new JsonObject();
        data.addProperty("user_position", user.position);
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject countryCodes() {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> region : mRegions.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", region.getKey());
            item.addProperty("code", region.getValue());
            data.add(item);
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject bindWeChat(User user, JsonObject in) {
        String openId = str(in, "openid");
        for (User other : mUsers.values()) {
            if (other != user && openId.equals(other.weChatOpenId)) {
                return fail(RESULT_REQUEST_ERROR, WECHAT_BOUND_OTHER_ACCOUNT);
            }
        }
        if (user.weChatOpenId != null && !user.weChatOpenId.equals(openId)) {
            return fail(RESULT_REQUEST_ERROR, ACCOUNT_HAS_OTHER_WECHAT);
        }
        user.weChatOpenId = openId;
        return ok();
    }

    private JsonObject unbindWeChat(User user) {
        if (user.weChatOpenId == null) {
            return fail(RESULT_REQUEST_ERROR, WECHAT_NOT_BOUND);
        }
        user.weChatOpenId = null;
        return ok();
    }

    private JsonObject doorbellMarks(User user, JsonObject in) {
        Device device = ownedDevice(user, integer(in, "deviceid"));
        if (device == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        JsonObject out = ok();
        out.addProperty("wx_mark", user.weChatOpenId == null ? 0 : 1);
        // nobody follows the WeChat public account here
        out.addProperty("public_mark", 0);
        out.addProperty("device_mark", device.doorbellNotify ? 1 : 0);
        return out;
    }

    private JsonObject setDoorbellMark(User user, JsonObject in) {
        Device device = ownedDevice(user, integer(in, "deviceid"));
        if (device == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        device.doorbellNotify = "open".equals(str(in, "type"));
        return ok();
    }

    // ---------------------------------------------------------------------------------------
    // Devices, shares, groups
    // ---------------------------------------------------------------------------------------

    private JsonObject deviceList(User user) {
        JsonArray data = new JsonArray();
        for (Device device : mDevices.values()) {
            if (device.ownerId != user.id) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("device_id", device.id);
            item.addProperty("group_id", device.groupId);
            item.addProperty("device_account", device.account);
            if (device.plainPassword != null) {
                item.addProperty("ver", 1);
                item.addProperty("device_password", Base64.getEncoder().encodeToString(device.plainPassword.getBytes(StandardCharsets.UTF_8)));
                item.addProperty("rand_key", "");
            } else {
                // kept as the app sent it; the key suffixes are withheld
                item.addProperty("ver", 2);
                item.addProperty("device_password", device.encodedPassword);
                item.addProperty("rand_key", device.randKey);
            }
            item.addProperty("nickname", device.nickname);
            item.addProperty("service_id", 0);
            item.addProperty("device_model", device.model);
            item.addProperty("tlv_type", device.tlvType);
            item.addProperty("type", device.platformType);
            item.addProperty("model", device.serialModel);
            item.addProperty("public_key", "");
            item.addProperty("permission", device.permission);
            data.add(item);
        }
        JsonArray shared = new JsonArray();
        for (Share share : mShares.values()) {
            if (share.toId == user.id && share.status == 20 && mDevices.containsKey(share.deviceId)) {
                shared.add(shareBean(share));
            }
        }
        JsonObject out = ok();
        out.addProperty("user_id", user.id);
        out.addProperty("serve", 0);
        out.addProperty("set_username", false);
        out.addProperty("renew_token", false);
        out.addProperty("wx_mark", user.weChatOpenId == null ? 0 : 1);
        out.addProperty("opinion_switch", 0);
        out.add("data", data);
        out.add("data_share", shared);
        return out;
    }

    private JsonObject shareBean(Share share) {
        JsonObject item = new JsonObject();
        item.addProperty("share_id", share.id);
        item.addProperty("from_username", mUsers.get(share.fromId).account);
        item.addProperty("device_id", share.deviceId);
        item.addProperty("str", share.str);
        item.addProperty("device_model", mDevices.containsKey(share.deviceId) ? mDevices.get(share.deviceId).model : 0);
        item.addProperty("status", share.status);
        return item;
    }

    private JsonObject bindDevice(User user, JsonObject in) {
        int deviceId = integer(in, "deviceid");
        Device device = mDevices.get(deviceId);
        if (device != null && device.ownerId != user.id) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        if (device == null) {
            device = new Device(deviceId, user.id);
            mDevices.put(deviceId, device);
        }
        takeDeviceFields(device, in);
        JsonObject out = ok();
        out.addProperty("device_model", device.model);
        out.addProperty("tlv_type", device.tlvType);
        out.addProperty("google_link", "");
        return out;
    }

    private JsonObject updateDevice(User user, JsonObject in) {
        Device device = ownedDevice(user, integer(in, "deviceid"));
        if (device == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        takeDeviceFields(device, in);
        if (integer(in, "devicemodel") != 0) {
            device.model = integer(in, "devicemodel");
        }
        return ok();
    }

    /** The account, password (as the app encoded it), nickname and group a bind or update sends. */
    private static void takeDeviceFields(Device device, JsonObject in) {
        device.account = str(in, "deviceaccount");
        device.plainPassword = null;
        device.encodedPassword = str(in, "devicepassword");
        device.randKey = str(in, "randkey");
        device.nickname = str(in, "nickname");
        device.groupId = integer(in, "groupid");
    }

    private JsonObject unbindDevices(User user, JsonObject in) {
        for (int deviceId : idList(str(in, "str"))) {
            Device device = mDevices.get(deviceId);
            if (device != null && device.ownerId == user.id) {
                mDevices.remove(deviceId);
                for (Plan plan : mPlans.values()) {
                    plan.deviceIds.remove(Integer.valueOf(deviceId));
                }
                mShares.values().removeIf(share -> share.deviceId == deviceId);
            } else {
                mShares.values().removeIf(share -> share.deviceId == deviceId && share.toId == user.id);
            }
        }
        return ok();
    }

    private JsonObject updateShareInfo(User user, JsonObject in) {
        for (Share share : mShares.values()) {
            if (share.toId == user.id && share.deviceId == integer(in, "device_id") && share.status == 20) {
                share.str = str(in, "str");
                return ok();
            }
        }
        return fail(RESULT_NO_DATA, RECORD_NOT_FOUND);
    }

    private JsonObject handleShare(User user, JsonObject in) {
        Share share = mShares.get(integer(in, "share_id"));
        if (share == null || share.toId != user.id || share.status != 10) {
            return fail(RESULT_NO_DATA, RECORD_NOT_FOUND);
        }
        share.status = "add".equals(str(in, "type")) ? 20 : 30;
        for (Message message : mMessages) {
            if (message.shareId == share.id) {
                message.status = share.status;
            }
        }
        return ok();
    }

    private JsonObject shareNews(User user) {
        JsonArray pending = new JsonArray();
        for (Share share : mShares.values()) {
            if (share.toId == user.id && share.status == 10) {
                pending.add(shareBean(share));
            }
        }
        JsonObject out = ok();
        out.addProperty("msg_ver", latestMessageId(user));
        out.addProperty("is_open_service", 0);
        out.addProperty("mark", "");
        out.addProperty("tips", 10);
        out.addProperty("google_link", "");
        out.add("data", pending);
        return out;
    }

    private JsonObject groupList(User user) {
        JsonArray data = new JsonArray();
        for (Group group : mGroups.values()) {
            if (group.userId == user.id) {
                JsonObject item = new JsonObject();
                item.addProperty("group_id", group.id);
                item.addProperty("group_name", group.name);
                item.addProperty("group_icon", group.icon);
                item.addProperty("user_id", group.userId);
                data.add(item);
            }
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject createGroup(User user, JsonObject in) {
        int count = 0;
        for (Group group : mGroups.values()) {
            if (group.userId == user.id) {
                count++;
            }
        }
        if (count >= MAX_GROUPS) {
            JsonObject out = fail(RESULT_GROUP_ERROR, GROUP_AMOUNT_MAX);
            out.addProperty("max_group", MAX_GROUPS);
            return out;
        }
        Group group = new Group(mNextId++, user.id, str(in, "groupname"), integer(in, "groupicon"));
        mGroups.put(group.id, group);
        JsonObject out = ok();
        out.addProperty("group_id", group.id);
        out.addProperty("max_group", MAX_GROUPS);
        return out;
    }

    private Group ownedGroup(User user, int groupId) {
        Group group = mGroups.get(groupId);
        return group != null && group.userId == user.id ? group : null;
    }

    private JsonObject deleteGroup(User user, JsonObject in) {
        Group group = ownedGroup(user, integer(in, "groupid"));
        if (group == null) {
            return fail(RESULT_GROUP_ERROR, RECORD_NOT_FOUND);
        }
        mGroups.remove(group.id);
        for (Device device : mDevices.values()) {
            if (device.groupId == group.id) {
                device.groupId = 0;
            }
        }
        return ok();
    }

    private JsonObject renameGroup(User user, JsonObject in) {
        Group group = ownedGroup(user, integer(in, "groupid"));
        if (group == null) {
            return fail(RESULT_GROUP_ERROR, RECORD_NOT_FOUND);
        }
        group.name = str(in, "groupname");
        group.icon = integer(in, "groupicon");
        return ok();
    }

    private JsonObject moveDevicesToGroup(User user, JsonObject in) {
        int groupId = integer(in, "groupid");
        if (groupId != 0 && ownedGroup(user, groupId) == null) {
            return fail(RESULT_GROUP_ERROR, RECORD_NOT_FOUND);
        }
        for (int deviceId : idList(str(in, "deviceids"))) {
            Device device = ownedDevice(user, deviceId);
            if (device != null) {
                device.groupId = groupId;
            }
        }
        return ok();
    }

    private JsonObject bindToken(User user, JsonObject in) {
        int deviceId = integer(in, "deviceid");
        Device device = mDevices.get(deviceId);
        if (deviceId != 0 && device != null) {
            return fail(RESULT_REQUEST_ERROR, device.ownerId == user.id ? BIND_TOKEN_BOUND_BY_SELF : BIND_TOKEN_BOUND_BY_OTHER);
        }
        BindToken token = new BindToken(newToken(), user.id);
        mBindTokens.put(token.token, token);
        JsonObject out = ok();
        out.addProperty("bind_token", token.token);
        return out;
    }

    private JsonObject bindTokenState(User user, JsonObject in) {
        BindToken token = mBindTokens.get(str(in, "bindtoken"));
        if (token == null || token.userId != user.id) {
            return fail(RESULT_NO_DATA, RECORD_NOT_FOUND);
        }
        if (token.deviceId == 0) {
            JsonObject out = fail(RESULT_NO_DATA, BIND_TOKEN_NOT_BOUND_YET);
            out.addProperty("next_time", 5);
            return out;
        }
        JsonObject out = ok();
        out.addProperty("user_id", token.userId);
        out.addProperty("device_id", token.deviceId);
        out.addProperty("model", token.model);
        out.addProperty("permission", 0xFFFFFFFFL);
        return out;
    }

    private JsonObject alarmContact(User user, JsonObject in) {
        Device device = ownedDevice(user, integer(in, "deviceid"));
        if (device == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        JsonObject out = ok();
        out.addProperty("contact_details", device.alarmContact);
        return out;
    }

    private JsonObject setAlarmContact(User user, JsonObject in) {
        Device device = ownedDevice(user, integer(in, "deviceid"));
        if (device == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        device.alarmContact = str(in, "contactdetails");
        JsonObject out = ok();
        out.addProperty("contact_details", device.alarmContact);
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------

    private Message addMessageFor(int userId, int type, String text) {
        Message message = new Message(mNextId++, userId, type, text);
        mMessages.add(message);
        return message;
    }

    private int latestMessageId(User user) {
        int latest = 0;
        for (Message message : mMessages) {
            if (message.userId == user.id) {
                latest = message.id;
            }
        }
        return latest;
    }

    private JsonObject messageList(User user) {
        JsonArray data = new JsonArray();
        for (Message message : mMessages) {
            if (message.userId != user.id) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("message_id", message.id);
            item.addProperty("type", message.type);
            item.addProperty("message", message.text);
            item.addProperty("time", message.time);
            item.addProperty("status", message.status);
            item.addProperty("from_username", message.fromUsername);
            item.addProperty("share_id", message.shareId);
            item.addProperty("name", "");
            item.addProperty("device_id", message.deviceId);
            data.add(item);
        }
        JsonObject out = ok();
        out.addProperty("msg_ver", latestMessageId(user));
        out.add("data", data);
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Cloud storage, orders, wallet
    // ---------------------------------------------------------------------------------------

    private JsonObject cloudServiceType(User user) {
        JsonObject out = ok();
        out.addProperty("service_type", user.cloudServiceType);
        out.addProperty("life_type", 10);
        out.addProperty("disk", "");
        out.addProperty("disk_add", "");
        out.addProperty("disk_renew", "");
        out.addProperty("service", "");
        out.addProperty("opinion_switch", 0);
        return out;
    }

    private List<Plan> plans(User user, String kind) {
        List<Plan> plans = new ArrayList<>();
        for (Plan plan : mPlans.values()) {
            if (plan.userId == user.id && plan.kind.equals(kind)) {
                plans.add(plan);
            }
        }
        return plans;
    }

    private JsonObject cloudStoragePlan(Plan plan) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        JsonObject item = new JsonObject();
        item.addProperty("service_id", plan.id);
        item.addProperty("product_id", plan.productId);
        item.addProperty("introduction", mProducts.get(plan.productId).name);
        item.addProperty("begin_time", day.format(new Date(plan.begin * 1000)));
        item.addProperty("end_time", day.format(new Date(plan.end * 1000)));
        item.addProperty("record_save_day", mProducts.get(plan.productId).days);
        item.addProperty("record_resolution", 1080);
        item.addProperty("device_id", plan.deviceIds.isEmpty() ? 0 : plan.deviceIds.get(0));
        item.addProperty("brain", 0);
        item.addProperty("notice", 0);
        item.addProperty("bind_status", plan.deviceIds.isEmpty() ? 10 : 20);
        return item;
    }

    private JsonObject cloudStorageList(User user) {
        JsonArray data = new JsonArray();
        for (Plan plan : plans(user, KIND_CLOUD_STORAGE)) {
            data.add(cloudStoragePlan(plan));
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject cloudStorageInfo(User user, JsonObject in) {
        Plan plan = mPlans.get(integer(in, "serviceid"));
        if (plan == null || plan.userId != user.id) {
            return fail(RESULT_NO_DATA, NO_DATA);
        }
        JsonObject out = ok();
        out.add("data", cloudStoragePlan(plan));
        return out;
    }

    /** Why a plan cannot be bound to the device (bound to another one, or the device has a plan), or null. */
    private JsonObject bindRefusal(Plan plan, int deviceId) {
        if (!plan.deviceIds.isEmpty() && plan.deviceIds.get(0) != deviceId) {
            return fail(RESULT_REQUEST_ERROR, SERVICE_BOUND_OTHER_DEVICE);
        }
        Plan other = planOfDevice(deviceId);
        if (other != null && other != plan) {
            return fail(RESULT_REQUEST_ERROR, DEVICE_HAS_SERVICE);
        }
        return null;
    }

    private JsonObject bindCloudStorage(User user, JsonObject in) {
        Plan plan = mPlans.get(integer(in, "serviceid"));
        int deviceId = integer(in, "deviceid");
        if (plan == null || plan.userId != user.id) {
            return fail(RESULT_NO_DATA, RECORD_NOT_FOUND);
        }
        JsonObject refused = bindRefusal(plan, deviceId);
        if (refused != null) {
            return refused;
        }
        // the token the device fetched for this plan (StandInCamera, the stand-in camera's)
        boolean camera = StandInCamera.isConfigured() && StandInCamera.deviceId() == deviceId;
        int token = camera ? StandInCamera.serviceToken(plan.id) : 0;
        if (token == 0 || !str(in, "devicetoken").equals(String.valueOf(token)) || mDevices.get(deviceId) == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        if (plan.deviceIds.isEmpty()) {
            plan.deviceIds.add(deviceId);
        }
        return ok();
    }

    private JsonObject planOfOrder(User user, JsonObject in, boolean withType) {
        Order order = null;
        try {
            order = mOrders.get(Integer.parseInt(str(in, "orderid")));
        } catch (NumberFormatException ignored) {
        }
        if (order == null || order.userId != user.id || !order.paid) {
            return fail(RESULT_NO_DATA, NO_DATA);
        }
        Plan plan = mPlans.get(order.planId);
        JsonObject out = ok();
        if (withType) {
            out.addProperty("type", plan.kind);
        }
        out.add("data", cloudStoragePlan(plan));
        return out;
    }

    private JsonObject productBean(Product product) {
        JsonObject item = new JsonObject();
        item.addProperty("product_id", product.id);
        item.addProperty("product_name", product.name);
        item.addProperty("product_price", product.price.toPlainString());
        item.addProperty("original_price", product.price.toPlainString());
        item.addProperty("v_price", product.price.toPlainString());
        item.addProperty("original_v_price", product.price.toPlainString());
        item.addProperty("currency_type", "CNY");
        item.addProperty("foreign_language", product.name);
        item.addProperty("brain", 0);
        item.addProperty("notice", 0);
        item.addProperty("hot", 0);
        // 1: valid for package_valid_time days (2 months, 3 years)
        item.addProperty("package_type", 1);
        item.addProperty("package_valid_time", product.days);
        item.addProperty("record_save_day", product.days);
        item.addProperty("product_stock", 1);
        item.addProperty("status", 1);
        item.addProperty("disk", product.disk);
        item.addProperty("unit", product.unit);
        return item;
    }

    private JsonObject productInfo(JsonObject in) {
        Product product = mProducts.get(integer(in, "productid"));
        if (product == null) {
            return fail(RESULT_NO_DATA, NO_PLAN_FOR_SALE);
        }
        JsonObject out = ok();
        out.addProperty("pay_way", "web");
        out.addProperty("pay_way2", "Vcoin");
        out.addProperty("protocol", pageUrl("shop", "type=" + product.kind));
        out.add("data", productBean(product));
        return out;
    }

    private JsonObject cloudStorageMall() {
        JsonArray data = new JsonArray();
        for (Product product : mProducts.values()) {
            if (product.kind.equals(KIND_CLOUD_STORAGE)) {
                data.add(productBean(product));
            }
        }
        if (data.size() == 0) {
            return fail(RESULT_NO_DATA, NO_PLAN_FOR_SALE);
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject uCloudMall(JsonObject in) {
        JsonArray data = new JsonArray();
        JsonArray sizes = new JsonArray();
        for (Product product : mProducts.values()) {
            if (product.kind.equals(KIND_UCLOUD)) {
                data.add(productBean(product));
                JsonObject size = new JsonObject();
                size.addProperty("disk", product.disk);
                size.addProperty("unit", product.unit);
                if (!sizes.contains(size)) {
                    sizes.add(size);
                }
            }
        }
        if (data.size() == 0) {
            return fail(RESULT_NO_DATA, NO_PLAN_FOR_SALE);
        }
        JsonObject out = ok();
        out.addProperty("currency_type", "CNY");
        out.addProperty("pay_way", "web");
        out.addProperty("pay_way2", "Vcoin");
        out.addProperty("protocol", pageUrl("shop", "type=" + KIND_UCLOUD));
        out.add("data", data);
        out.add("data2", sizes);
        return out;
    }

    /**
     * A purchase or renewal. Balance payments complete when the pay password matches and the
     * wallet holds the price; every other way leaves an unpaid order whose pay page says so.
     */
    private JsonObject pay(User user, JsonObject in, String renewId) {
        Product product = mProducts.get(integer(in, "productid"));
        if (product == null) {
            return fail(RESULT_NO_DATA, NO_PLAN_FOR_SALE);
        }
        int count = Math.max(1, integer(in, "count"));
        Order order = new Order(mNextId++, user.id, product.id, count, product.price.multiply(BigDecimal.valueOf(count)),
                str(in, "paytype"));
        if (!renewId.isEmpty() && !"0".equals(renewId)) {
            Plan renew = mPlans.get(Integer.parseInt(renewId));
            if (renew == null || renew.userId != user.id) {
                return fail(RESULT_NO_DATA, NO_DATA);
            }
            order.planId = renew.id;
        }
        if ("balance".equals(order.payType)) {
            if (user.payPasswordMd5 == null || !user.payPasswordMd5.equals(str(in, "password"))) {
                return fail(RESULT_REQUEST_ERROR, PAY_PASSWORD_WRONG);
            }
            if (user.balance.compareTo(order.amount) < 0) {
                return fail(RESULT_REQUEST_ERROR, BALANCE_NOT_ENOUGH);
            }
            mOrders.put(order.id, order);
            user.balance = user.balance.subtract(order.amount);
            completeOrder(order);
        } else {
            mOrders.put(order.id, order);
        }
        JsonObject out = ok();
        out.addProperty("order_id", order.id);
        out.addProperty("service_id", order.paid ? order.planId : 0);
        out.addProperty("link", pageUrl("pay", "order=" + order.id));
        out.addProperty("string", "order_id=" + order.id);
        return out;
    }

    private void completeOrder(Order order) {
        if (order.paid) {
            return;
        }
        order.paid = true;
        Product product = mProducts.get(order.productId);
        long days = (long) product.days * order.count;
        long now = System.currentTimeMillis() / 1000;
        Plan plan = mPlans.get(order.planId);
        if (plan == null) {
            plan = new Plan(mNextId++, order.userId, product.kind, product.id, now, now);
            mPlans.put(plan.id, plan);
            order.planId = plan.id;
        }
        plan.end = Math.max(plan.end, now) + days * 86400;
    }

    private JsonObject uCloudPlanList(User user) {
        JsonArray data = new JsonArray();
        JsonArray devices = new JsonArray();
        int bound = 0;
        for (Plan plan : plans(user, KIND_UCLOUD)) {
            JsonObject item = new JsonObject();
            item.addProperty("disk_id", plan.id);
            item.addProperty("disk", mProducts.get(plan.productId).disk);
            item.addProperty("begin_time", plan.begin);
            item.addProperty("end_time", plan.end);
            item.addProperty("disk_name", mProducts.get(plan.productId).name);
            item.addProperty("bind_sum", plan.deviceIds.size());
            data.add(item);
            for (int deviceId : plan.deviceIds) {
                JsonObject device = new JsonObject();
                device.addProperty("device_id", deviceId);
                device.addProperty("long_off", 0);
                device.addProperty("record_resolution", 10);
                device.addProperty("brain", 30);
                device.addProperty("exclusive_off", 0);
                device.addProperty("bind_status", 20);
                device.addProperty("updated_at", (int) plan.begin);
                device.addProperty("miniature_off", 30);
                device.addProperty("device_type", 10);
                devices.add(device);
                bound++;
            }
        }
        JsonObject set = new JsonObject();
        set.addProperty("longoff", 0);
        set.addProperty("recordresolution", 0);
        JsonObject out = ok();
        out.add("set", set);
        out.addProperty("sum", data.size());
        out.addProperty("use", bound);
        out.addProperty("sum_disk", data.size());
        // nothing is recorded here, so all of the space is free
        out.addProperty("percent", 0);
        out.addProperty("need_renew", 10);
        out.addProperty("brain_type", 0);
        out.addProperty("brain_last_days", 0);
        out.addProperty("protocol", pageUrl("shop", "type=" + KIND_UCLOUD));
        out.add("data", data);
        out.add("data2", devices);
        return out;
    }

    private Plan planOfDevice(int deviceId) {
        for (Plan plan : mPlans.values()) {
            if (plan.deviceIds.contains(deviceId)) {
                return plan;
            }
        }
        return null;
    }

    private JsonObject bindToPlan(User user, JsonObject in, String kind) {
        int deviceId = integer(in, "deviceid");
        if (ownedDevice(user, deviceId) == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        Plan bound = planOfDevice(deviceId);
        if (bound != null) {
            return bound.kind.equals(kind) ? bindAnswer(bound, deviceId) : fail(RESULT_REQUEST_ERROR, DEVICE_HAS_SERVICE);
        }
        long now = System.currentTimeMillis() / 1000;
        for (Plan plan : plans(user, kind)) {
            if (plan.end > now) {
                plan.deviceIds.add(deviceId);
                return bindAnswer(plan, deviceId);
            }
        }
        return fail(RESULT_NO_DATA, NO_CORRESPONDING_INFO);
    }

    private JsonObject bindAnswer(Plan plan, int deviceId) {
        JsonObject out = ok();
        out.addProperty("disk_device_id", plan.id * 100000 + plan.deviceIds.indexOf(deviceId));
        out.addProperty("device_type", 10);
        return out;
    }

    private JsonObject unbindFromPlan(User user, JsonObject in) {
        int deviceId = integer(in, "deviceid");
        Plan plan = planOfDevice(deviceId);
        if (plan == null || plan.userId != user.id) {
            return fail(RESULT_NO_DATA, DEVICE_NOT_BOUND_TO_PLAN);
        }
        plan.deviceIds.remove(Integer.valueOf(deviceId));
        return ok();
    }

    private JsonObject devicePlanOwner(JsonObject in) {
        Plan plan = planOfDevice(integer(in, "deviceid"));
        if (plan == null) {
            return fail(RESULT_NO_DATA, DEVICE_NOT_BOUND_TO_PLAN);
        }
        JsonObject out = ok();
        out.addProperty("userid", plan.userId);
        out.addProperty("type", plan.kind);
        // bit 1: cloud video disk, bit 2: time-lapse, bit 4: cloud storage
        out.addProperty("record_type", KIND_UCLOUD.equals(plan.kind) ? 1 : KIND_TIME_LAPSE.equals(plan.kind) ? 2 : 4);
        return out;
    }

    private JsonObject devicePlanInfo(JsonObject in) {
        Plan plan = planOfDevice(integer(in, "deviceid"));
        if (plan == null) {
            return fail(RESULT_NO_DATA, DEVICE_NOT_BOUND_TO_PLAN);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject out = ok();
        out.addProperty("user_id", plan.userId);
        out.addProperty("type", plan.kind);
        out.addProperty("disk_id", KIND_UCLOUD.equals(plan.kind) ? plan.id : 0);
        out.addProperty("service_id", KIND_CLOUD_STORAGE.equals(plan.kind) ? plan.id : 0);
        out.addProperty("expire_time", plan.end);
        out.addProperty("expire_day", Math.max(0, (plan.end - now) / 86400));
        return out;
    }

    /**
     * The cloud-recording hosts, all this service (bucket 0 keeps every recording): list,
     * download and thumbnail hosts as host:port for HTTP, the video and miniature servers as an
     * address with its port (the native library's playback protocol). Without a device on a plan
     * there is nothing to name.
     */
    private JsonObject recordHosts(User user, JsonObject in) {
        boolean anyBound = false;
        for (Plan plan : plans(user, KIND_UCLOUD)) {
            anyBound |= !plan.deviceIds.isEmpty();
        }
        if (!anyBound) {
            return fail(RESULT_NO_DATA, NOTHING_FOUND);
        }
        String host = "127.0.0.1:" + sPort;
        JsonObject data = new JsonObject();
        data.addProperty("bucket_index", integer(in, "bucketindex"));
        data.addProperty("list", host);
        data.addProperty("video", "127.0.0.1");
        data.addProperty("download", host);
        data.addProperty("miniature", "127.0.0.1");
        data.addProperty("video_port", sPort);
        data.addProperty("miniature_port", sPort);
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    /**
     * The cloud-recording catalog at the list host that recordHosts names (GET list.php, param:
     * the request JSON in Base64), a level per type: 1 the devices on the account's cloud-video
     * plans, 2 the dates of a device's recordings (newest first), 3 a date's channels (one, 0),
     * 4 the files of a date's channel, with the key the app keeps for their thumbnail list; a page
     * of pageSize items. Answers result 200 as that host does.
     */
    private JsonObject recordCatalog(HttpUrl url) {
        JsonObject out = new JsonObject();
        String param = url.queryParameter("param");
        JsonObject in;
        try {
            // the Base64 '+' comes back as a space from the query
            in = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(param.replace(' ', '+')),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            out.addProperty("result", RESULT_INVALID_PARAM);
            return out;
        }
        String token = str(in, "access_token");
        User user = mTokens.containsKey(token) ? mUsers.get(mTokens.get(token)) : null;
        if (user == null || user.id != integer(in, "user_id")) {
            out.addProperty("result", RESULT_IDENTITY);
            return out;
        }
        int type = integer(in, "type");
        int deviceId = integer(in, "device_id");
        String date = str(in, "date");
        Plan plan = planOfDevice(deviceId);
        boolean onPlan = plan != null && plan.userId == user.id && KIND_UCLOUD.equals(plan.kind);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        SimpleDateFormat time = new SimpleDateFormat("HHmmss", Locale.ROOT);
        List<CloudRecording> recordings = new ArrayList<>(mCloudRecordings);
        recordings.sort((a, b) -> Long.compare(b.startMs, a.startMs));
        List<String> dates = new ArrayList<>();
        JsonArray data = new JsonArray();
        if (type == 1) {
            for (Plan ucloud : plans(user, KIND_UCLOUD)) {
                for (int id : ucloud.deviceIds) {
                    data.add(catalogItem(id, "", 2));
                }
            }
        }
        for (CloudRecording recording : recordings) {
            String recordingDate = day.format(new Date(recording.startMs));
            if (!onPlan || recording.deviceId != deviceId || (type > 2 && !recordingDate.equals(date))) {
                continue;
            }
            if (type == 4 && integer(in, "channel") == 0) {
                JsonObject file = new JsonObject();
                file.addProperty("id", recording.id);
                file.addProperty("user_id", plan.userId);
                file.addProperty("device_id", deviceId);
                file.addProperty("channel", 0);
                file.addProperty("date", Integer.parseInt(recordingDate));
                file.addProperty("time", Integer.parseInt(time.format(new Date(recording.startMs))));
                file.addProperty("rec_time_length", (recording.endMs - recording.startMs) / 1000);
                file.addProperty("cam_type", recording.camType);
                file.addProperty("rec_type", recording.recType);
                file.addProperty("bucket_index", 0);
                file.addProperty("file_name", recordingDate + time.format(new Date(recording.startMs)) + ".mp4");
                file.addProperty("rec_time", recording.startMs / 1000);
                file.addProperty("server_time", recording.startMs / 1000);
                data.add(file);
            } else if ((type == 2 || type == 3) && !dates.contains(recordingDate)) {
                dates.add(recordingDate);
                data.add(catalogItem(deviceId, recordingDate, type + 1));
            }
        }
        int pageSize = Math.max(1, integer(in, "pageSize"));
        int from = Math.max(0, integer(in, "page") - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(data.size(), from + pageSize); i++) {
            page.add(data.get(i));
        }
        out.addProperty("result", 200);
        if (type == 4) {
            out.addProperty("count", page.size());
            out.addProperty("key", Long.toHexString(mRandom.nextLong() | Long.MIN_VALUE));
        }
        out.add("data", page);
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Cloud-storage record server (ECS)
    // ---------------------------------------------------------------------------------------

    private void acceptEcs() {
        ServerSocket server = mEcs;
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] request = new byte[256];
                in.readFully(request);
                int length = Functions.BytesToInt(request, 252);
                request = Arrays.copyOf(request, 256 + Math.max(0, Math.min(length, 65536)));
                in.readFully(request, 256, request.length - 256);
                if (Functions.BytesToInt(request, 0) == 0xFA) {
                    socket.getOutputStream().write(ecsDaySearch(Functions.BytesToInt(request, 8),
                            new String(request, 256, request.length - 256, StandardCharsets.UTF_8)));
                }
            } catch (IOException | RuntimeException e) {
                // closed, or a request it could not read: the connection ends unanswered
            }
        }
    }

    /**
     * The day search (answer 0x15E, 1001 and RecordFileHelper's file list, the span of the day the
     * FileSearchParam names, month 0-based) of a device on one of the user's cloud-storage plans,
     * for the user's access token; 2001 (error 401) otherwise.
     */
    private synchronized byte[] ecsDaySearch(int deviceId, String payload) {
        JsonObject in = JsonParser.parseString(payload).getAsJsonObject();
        String token = str(in, "access_token");
        User user = mTokens.containsKey(token) ? mUsers.get(mTokens.get(token)) : null;
        Plan plan = planOfDevice(deviceId);
        if (user == null || user.id != integer(in, "user_id") || plan == null || plan.userId != user.id
                || !KIND_CLOUD_STORAGE.equals(plan.kind)) {
            return ecsAnswer(2001, RESULT_IDENTITY, "");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(integer(in, "year"), integer(in, "month"), integer(in, "day"),
                integer(in, "startHour"), integer(in, "startMin"), integer(in, "startSec"));
        long from = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, integer(in, "endHour"));
        calendar.set(Calendar.MINUTE, integer(in, "endMin"));
        calendar.set(Calendar.SECOND, integer(in, "endSec"));
        long to = calendar.getTimeInMillis() + 1000;
        JsonArray files = new JsonArray();
        for (CloudRecording recording : mCloudRecordings) {
            if (recording.deviceId != deviceId || recording.endMs <= from || recording.startMs >= to) {
                continue;
            }
            StandInCamera.Recording own = StandInCamera.isConfigured() && StandInCamera.deviceId() == deviceId
                    ? StandInCamera.recordingAt(recording.startMs) : null;
            JsonObject file = new JsonObject();
            file.addProperty("id", own != null ? own.id : recording.id);
            file.addProperty("name", recording.id + ".mp4");
            file.addProperty("size", (recording.endMs - recording.startMs) / 1000 * 64 * 1024);
            calendar.setTimeInMillis(Math.max(recording.startMs, from));
            file.addProperty("sh", calendar.get(Calendar.HOUR_OF_DAY));
            file.addProperty("sm", calendar.get(Calendar.MINUTE));
            file.addProperty("ss", calendar.get(Calendar.SECOND));
            calendar.setTimeInMillis(Math.min(recording.endMs, to - 1000));
            file.addProperty("eh", calendar.get(Calendar.HOUR_OF_DAY));
            file.addProperty("em", calendar.get(Calendar.MINUTE));
            file.addProperty("es", calendar.get(Calendar.SECOND));
            files.add(file);
        }
        JsonObject body = new JsonObject();
        body.add("files", files);
        return ecsAnswer(1001, 0, body.toString());
    }

    /** An answer in the old framing: [0x15E][result][error][body length] and the body. */
    private static byte[] ecsAnswer(int result, int error, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        byte[] answer = new byte[16 + bytes.length];
        Functions.IntToBytes(0x15E, answer, 0);
        Functions.IntToBytes(result, answer, 4);
        Functions.IntToBytes(error, answer, 8);
        Functions.IntToBytes(bytes.length, answer, 12);
        System.arraycopy(bytes, 0, answer, 16, bytes.length);
        return answer;
    }

    /** A catalog entry leading to the level of nextType (device, date or channel). */
    private static JsonObject catalogItem(int deviceId, String date, int nextType) {
        JsonObject item = new JsonObject();
        item.addProperty("device_id", deviceId);
        item.addProperty("date", date);
        item.addProperty("channel", 0);
        item.addProperty("type", nextType);
        return item;
    }

    private JsonObject recordShareLink(User user, JsonObject in) {
        Plan plan = planOfDevice(integer(in, "deviceid"));
        if (plan == null || plan.userId != user.id || !KIND_UCLOUD.equals(plan.kind)) {
            return fail(RESULT_NO_DATA, DEVICE_NOT_BOUND_TO_PLAN);
        }
        return link(user, "video", "device=" + integer(in, "deviceid"));
    }

    private JsonObject walletBalance(User user) {
        JsonObject out = ok();
        out.addProperty("balance", user.balance.setScale(2).toPlainString());
        out.addProperty("password", user.payPasswordMd5 == null ? "null" : "true");
        return out;
    }

    private JsonObject setPayPassword(User user, JsonObject in) {
        String accountPassword = str(in, "accountpassword");
        // "1" comes from accounts that log in through a third party and have no password
        boolean accountChecked = "1".equals(accountPassword) ? user.weChatOpenId != null
                : user.passwordCipher.equals(appPasswordCipher(accountPassword));
        if (!accountChecked) {
            return fail(RESULT_REQUEST_ERROR, ACCOUNT_PASSWORD_WRONG);
        }
        user.payPasswordMd5 = str(in, "password");
        JsonObject out = ok();
        out.addProperty("password", "true");
        return out;
    }

    private JsonObject walletList(User user, JsonObject in) {
        JsonArray data = new JsonArray();
        for (Order order : mOrders.values()) {
            // "cost" lists the paid orders; "recharge" the wallet top-ups, which are never paid here
            if (order.userId != user.id || !order.paid || !"cost".equals(str(in, "type"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", order.id);
            item.addProperty("amount", order.amount);
            item.addProperty("time", order.time);
            item.addProperty("pay_type", order.payType);
            item.addProperty("status", order.refundReason == null ? ORDER_PAID : ORDER_REFUNDING);
            item.addProperty("new_product_name", mProducts.get(order.productId).name);
            item.addProperty("currency_type", "CNY");
            data.add(item);
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    /** A refund request for a paid order (by its order id); it stays under review. */
    private JsonObject refund(User user, JsonObject in) {
        Order order = mOrders.get(integer(in, "id"));
        if (order == null || order.userId != user.id) {
            return fail(RESULT_REFUND_REFUSED, ORDER_NOT_FOUND);
        }
        if (!order.paid || order.refundReason != null) {
            return fail(RESULT_REFUND_REFUSED, CANNOT_REFUND);
        }
        order.refundReason = str(in, "reason");
        order.refundTime = System.currentTimeMillis() / 1000;
        return ok();
    }

    private JsonObject refundInfo(User user, JsonObject in) {
        Order order = mOrders.get(integer(in, "id"));
        if (order == null || order.userId != user.id || order.refundReason == null) {
            return fail(RESULT_NO_DATA, NO_DATA);
        }
        JsonObject out = ok();
        out.addProperty("refund_no", "R" + order.id);
        out.addProperty("refund_trade_no", "");
        out.addProperty("pay_type", order.payType);
        out.addProperty("time", order.refundTime);
        return out;
    }

    private JsonObject payLink(User user, JsonObject in) {
        JsonObject out = link(user, "shop", "type=" + str(in, "type") + "&productid=" + str(in, "productid"));
        out.addProperty("google_link", "");
        return out;
    }

    private JsonObject h5Links(User user, JsonObject in) {
        JsonObject out = link(user, "orders", "");
        out.addProperty("contract_link", pageUrl("orders", "token=" + tokenOf(user)));
        out.addProperty("contract_link2", pageUrl("orders", "token=" + tokenOf(user)));
        out.addProperty("share_link", pageUrl("share", "token=" + tokenOf(user)));
        return out;
    }

    private JsonObject couponType() {
        JsonObject out = ok();
        out.addProperty("type", "");
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Time-lapse
    // ---------------------------------------------------------------------------------------

    private JsonObject timeLapsePackages(User user) {
        JsonArray data = new JsonArray();
        for (Plan plan : plans(user, KIND_TIME_LAPSE)) {
            JsonObject item = new JsonObject();
            item.addProperty("disk_life_id", plan.id);
            item.addProperty("device_id", plan.deviceIds.isEmpty() ? 0 : plan.deviceIds.get(0));
            item.addProperty("begin_time", plan.begin);
            item.addProperty("end_time", plan.end);
            item.addProperty("is4g", false);
            data.add(item);
        }
        JsonObject out = ok();
        out.addProperty("tlv_config_server", "127.0.0.1:" + sPort);
        out.addProperty("tlv_video_server", "127.0.0.1:" + sPort);
        out.add("data", data);
        return out;
    }

    private JsonObject timeLapseDevices(User user) {
        JsonArray data = new JsonArray();
        for (Device device : mDevices.values()) {
            if (device.ownerId == user.id) {
                Plan plan = planOfDevice(device.id);
                JsonObject item = new JsonObject();
                item.addProperty("device_id", device.id);
                item.addProperty("nickname", device.nickname);
                item.addProperty("bind_status", plan != null && KIND_TIME_LAPSE.equals(plan.kind) ? 20 : 10);
                item.addProperty("type", device.tlvType);
                data.add(item);
            }
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject bindTimeLapse(User user, JsonObject in) {
        int deviceId = integer(in, "deviceid");
        Plan plan = mPlans.get(integer(in, "disklifeid"));
        if (plan == null || plan.userId != user.id || !KIND_TIME_LAPSE.equals(plan.kind)) {
            return fail(RESULT_NO_DATA, RECORD_NOT_FOUND);
        }
        if (ownedDevice(user, deviceId) == null) {
            return fail(RESULT_PERMISSION, NO_PERMISSION);
        }
        JsonObject refused = bindRefusal(plan, deviceId);
        if (refused != null) {
            return refused;
        }
        if (plan.deviceIds.isEmpty()) {
            plan.deviceIds.add(deviceId);
        }
        JsonObject out = ok();
        out.addProperty("disk_life_id", plan.id);
        return out;
    }

    private User sceneUser(JsonObject in) {
        String token = str(in, "access_token");
        User user = mTokens.containsKey(token) ? mUsers.get(mTokens.get(token)) : null;
        return user != null && user.id == integer(in, "uid") ? user : null;
    }

    private JsonObject sceneList(JsonObject in) {
        JsonObject out = new JsonObject();
        User user = sceneUser(in);
        if (user == null) {
            out.addProperty("code", RESULT_IDENTITY);
            return out;
        }
        int did = integer(in, "did");
        takeCameraTasks(did);
        // the newest first
        List<Scene> scenes = new ArrayList<>();
        for (Scene scene : mScenes.values()) {
            if (scene.ownerId == user.id && scene.deviceId == did && scene.ctrl != 2) {
                scenes.add(0, scene);
            }
        }
        int pageSize = Math.max(1, integer(in, "page_size"));
        int from = Math.max(0, integer(in, "page") - 1) * pageSize;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(scenes.size(), from + pageSize); i++) {
            Scene scene = scenes.get(i);
            JsonObject detail = new JsonObject();
            detail.addProperty("name", scene.name);
            // its start (its first photo, unless the camera gave it) and the time of its last photo
            detail.addProperty("begin", scene.begin);
            detail.addProperty("real", scene.real);
            detail.addProperty("end", scene.end);
            detail.addProperty("task_duration", scene.taskDuration);
            detail.addProperty("task_shot_interval", scene.shotInterval);
            detail.addProperty("next_task_interval", scene.nextTaskInterval);
            detail.addProperty("index", scene.id);
            detail.addProperty("type", scene.type);
            JsonObject item = new JsonObject();
            item.addProperty("id", scene.id);
            item.addProperty("did", scene.deviceId);
            item.addProperty("uid", scene.ownerId);
            // the set's flag while the camera still takes its photos, then uploaded
            item.addProperty("flag", System.currentTimeMillis() / 1000 < scene.end ? scene.flag : "UPLOAD_FINISH");
            item.addProperty("ctrl", scene.ctrl);
            item.addProperty("create", scene.begin);
            item.addProperty("update", scene.end);
            item.addProperty("frame", scene.frames);
            item.addProperty("size", (long) scene.frames * PHOTO_SIZE);
            item.add("scene", detail);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("scenes", items);
        out.addProperty("code", SCENE_CODE_OK);
        out.add("data", data);
        return out;
    }

    /**
     * The time-lapse tasks the stand-in camera took for this device, as the camera reports them:
     * each is a scene from its start to its last photo, with the flag and user of the set that
     * gave it and its windows and interval.
     */
    private void takeCameraTasks(int deviceId) {
        if (!StandInCamera.isConfigured() || StandInCamera.deviceId() != deviceId) {
            return;
        }
        for (StandInCamera.TimeLapseTask task : StandInCamera.timeLapseTasks()) {
            if (!mCameraTasks.contains(task)) {
                mCameraTasks.add(task);
                Scene scene = new Scene(String.valueOf(mNextId++), deviceId, task.uid, task.name, task.photos(),
                        task.start, task.lastPhoto());
                scene.flag = String.valueOf(task.flag);
                scene.real = task.realStart;
                scene.taskDuration = task.taskDuration;
                scene.shotInterval = task.shotInterval;
                scene.nextTaskInterval = task.nextTaskInterval;
                mScenes.put(scene.id, scene);
            }
        }
    }

    private JsonObject sceneCtrl(JsonObject in) {
        JsonObject out = new JsonObject();
        User user = sceneUser(in);
        Scene scene = mScenes.get(str(in, "id"));
        if (user == null || scene == null || scene.ownerId != user.id) {
            out.addProperty("code", user == null ? RESULT_IDENTITY : RECORD_NOT_FOUND);
            return out;
        }
        scene.ctrl = integer(in, "ctrl");
        out.addProperty("code", SCENE_CODE_OK);
        return out;
    }

    /**
     * The photo names of a scene, a page at a time: independent H.264 frames of PHOTO_SIZE bytes
     * (photoDownload hands out their bytes).
     */
    private JsonObject photoList(HttpUrl url) {
        JsonObject out = new JsonObject();
        Scene scene = mScenes.get(url.queryParameter("scene_id"));
        String userId = url.queryParameter("user_id");
        if (scene == null || !String.valueOf(scene.ownerId).equals(userId) || scene.ctrl == 2) {
            out.addProperty("code", RECORD_NOT_FOUND);
            return out;
        }
        int from = 0;
        try {
            from = Integer.parseInt(url.queryParameter("continue_token"));
        } catch (NumberFormatException ignored) {
        }
        int pageSize = 100;
        try {
            pageSize = Math.max(1, Integer.parseInt(url.queryParameter("page_size")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        int to = Math.min(scene.frames, from + pageSize);
        for (int i = from; i < to; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("name", String.format(Locale.ROOT, "%06d.h264", i));
            item.addProperty("size", PHOTO_SIZE);
            list.add(item);
        }
        out.addProperty("code", 0);
        out.addProperty("dir", mBaseUrl + "tlv/" + scene.id + "/");
        out.addProperty("continue_token", to < scene.frames ? String.valueOf(to) : "");
        out.add("list", list);
        return out;
    }

    /**
     * The photos named in filenames, of the scene whose dir photoList handed out, one after the
     * other in the order named. A photo is PHOTO_SIZE bytes made from the scene id and its name
     * (no picture: nothing here encodes H.264).
     */
    private MockResponse photoDownload(JsonObject in) {
        String dir = str(in, "dir");
        Scene scene = null;
        for (Scene candidate : mScenes.values()) {
            if (dir.equals(mBaseUrl + "tlv/" + candidate.id + "/") && candidate.ctrl != 2) {
                scene = candidate;
            }
        }
        okio.Buffer photos = new okio.Buffer();
        JsonArray names = in.has("filenames") && in.get("filenames").isJsonArray() ? in.getAsJsonArray("filenames") : new JsonArray();
        for (JsonElement name : names) {
            int index = -1;
            String file = name.getAsString();
            if (file.matches("[0-9]{6}\\.h264")) {
                index = Integer.parseInt(file.substring(0, 6));
            }
            if (scene == null || index < 0 || index >= scene.frames) {
                JsonObject out = new JsonObject();
                out.addProperty("code", RECORD_NOT_FOUND);
                out.addProperty("message", "no such photo: " + file);
                return json(out).setResponseCode(404);
            }
            byte[] seed = (scene.id + "/" + file).getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < PHOTO_SIZE; i++) {
                photos.writeByte(seed[i % seed.length]);
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(photos);
    }

    // ---------------------------------------------------------------------------------------
    // Pages behind the links handed out
    // ---------------------------------------------------------------------------------------

    private String pageUrl(String page, String query) {
        return mBaseUrl + "page/" + page + (query.isEmpty() ? "" : "?" + query);
    }

    private JsonObject link(User user, String page, String query) {
        JsonObject out = ok();
        out.addProperty("link", pageUrl(page, "token=" + tokenOf(user) + (query.isEmpty() ? "" : "&" + query)));
        return out;
    }

    private String page(String path, HttpUrl url) {
        StringBuilder html = new StringBuilder();
        if (path.equals("feedback")) {
            html.append("<h1>Feedback</h1><p>").append(escape(url.queryParameter("username")))
                    .append("</p><form method=\"post\"><textarea name=\"content\"></textarea><button>Send</button></form>");
            return html.toString();
        }
        String token = url.queryParameter("token");
        User user = token != null && mTokens.containsKey(token) ? mUsers.get(mTokens.get(token)) : null;
        switch (path) {
            case "page/pay": {
                Order order = null;
                try {
                    order = mOrders.get(Integer.parseInt(url.queryParameter("order")));
                } catch (NumberFormatException ignored) {
                }
                if (order == null) {
                    return "<p>No such order.</p>";
                }
                html.append("<h1>Order ").append(order.id).append("</h1><p>").append(escape(mProducts.get(order.productId).name))
                        .append(" x ").append(order.count).append(": ").append(order.amount.toPlainString()).append(" CNY, ")
                        .append(order.paid ? "paid" : "unpaid").append("</p>");
                return html.toString();
            }
            case "page/shop":
                html.append("<h1>Plans</h1><ul>");
                // the H5 pay link's "new-disk" buys a cloud-video disk
                String kind = "new-disk".equals(url.queryParameter("type")) ? KIND_UCLOUD : url.queryParameter("type");
                for (Product product : mProducts.values()) {
                    if (product.kind.equals(kind) || kind == null) {
                        html.append("<li>").append(escape(product.name)).append(": ").append(product.price.toPlainString()).append(" CNY</li>");
                    }
                }
                html.append("</ul>");
                if (user != null) {
                    html.append("<p>Wallet: ").append(user.balance.toPlainString()).append(" CNY</p>");
                }
                return html.toString();
            case "page/orders":
                if (user == null) {
                    return "<p>Please log in.</p>";
                }
                html.append("<h1>Orders</h1><ul>");
                for (Order order : mOrders.values()) {
                    if (order.userId == user.id) {
                        html.append("<li>").append(order.id).append(" ").append(escape(mProducts.get(order.productId).name))
                                .append(": ").append(order.paid ? "paid" : "unpaid").append("</li>");
                    }
                }
                html.append("</ul>");
                return html.toString();
            default:
                return user == null ? "<p>Please log in.</p>"
                        : "<h1>" + escape(path.substring("page/".length())) + "</h1><p>" + escape(user.account) + "</p>";
        }
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("result", 0);
        out.addProperty("error_code", 0);
        return out;
    }

    private static JsonObject fail(int result, int errorCode) {
        JsonObject out = new JsonObject();
        out.addProperty("result", result);
        out.addProperty("error_code", errorCode);
        return out;
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><body>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int integer(JsonObject in, String name) {
        try {
            return Integer.parseInt(str(in, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Device ids as the app lists them: a JSON array or comma-separated.
     */
    private static List<Integer> idList(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    private static boolean isEmail(String account) {
        return account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean isPhone(String account) {
        return account.matches("\\+?[0-9]{5,20}");
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        }
        return token.toString();
    }

    private String tokenOf(User user) {
        String found = "";
        for (Map.Entry<String, Integer> entry : mTokens.entrySet()) {
            if (entry.getValue() == user.id) {
                found = entry.getKey();
            }
        }
        return found;
    }

    private User userByAccount(String account) {
        for (User user : mUsers.values()) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    private User requireUser(String account) {
        User user = userByAccount(account);
        if (user == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        return user;
    }

    private Device ownedDevice(User user, int deviceId) {
        Device device = mDevices.get(deviceId);
        return device != null && device.ownerId == user.id ? device : null;
    }

    /**
     * The password as the app sends it: AES/ECB/PKCS5 with the app's key (HttpUtils.sEncryptionKey,
     * read when needed so this file does not depend on that class compiling), upper-case hex.
     */
    private static String appPasswordCipher(String password) {
        String key;
        try {
            key = (String) Class.forName("com.ralnoto.sdk.tools.HttpUtils").getField("sEncryptionKey").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's HttpUtils.sEncryptionKey is not there", e);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(password.getBytes())) {
                hex.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("the app's password key is not a usable AES key (16, 24 or 32 bytes)", e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------

    private static final class User {
        final int id;
        String account;
        String passwordCipher;
        String position = "";
        String weChatOpenId;
        String payPasswordMd5;
        BigDecimal balance = BigDecimal.ZERO;
        int cloudServiceType = 10;
        int failedLogins;
        long lockedUntil;

        User(int id, String account, String passwordCipher) {
            this.id = id;
            this.account = account;
            this.passwordCipher = passwordCipher;
        }
    }

    private static final class Device {
        final int id;
        final int ownerId;
        String account = "admin";
        /** known for seeded devices; devices the app binds keep their password as it was sent */
        String plainPassword;
        String encodedPassword = "";
        String randKey = "";
        String nickname = "";
        int groupId;
        int model;
        int tlvType;
        int platformType;
        String serialModel = "";
        long permission;
        boolean doorbellNotify;
        String alarmContact = "";

        Device(int id, int ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    private static final class Group {
        final int id;
        final int userId;
        String name;
        int icon;

        Group(int id, int userId, String name, int icon) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.icon = icon;
        }
    }

    private static final class Share {
        final int id;
        final int fromId;
        final int toId;
        final int deviceId;
        /** 10 waiting, 20 accepted, 30 refused */
        int status = 10;
        String str = "";

        Share(int id, int fromId, int toId, int deviceId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.deviceId = deviceId;
        }
    }

    private static final class Message {
        final int id;
        final int userId;
        final int type;
        final String text;
        final long time = System.currentTimeMillis() / 1000;
        int status = 10;
        String fromUsername = "";
        int shareId;
        int deviceId;

        Message(int id, int userId, int type, String text) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.text = text;
        }
    }

    private static final class Product {
        final int id;
        final String kind;
        final String name;
        final BigDecimal price;
        final int days;
        final int disk;
        final String unit;

        Product(int id, String kind, String name, BigDecimal price, int days, int disk, String unit) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.price = price;
            this.days = days;
            this.disk = disk;
            this.unit = unit;
        }
    }

    private static final class Order {
        final int id;
        final int userId;
        final int productId;
        final int count;
        final BigDecimal amount;
        final String payType;
        final long time = System.currentTimeMillis() / 1000;
        int planId;
        boolean paid;
        String refundReason;
        long refundTime;

        Order(int id, int userId, int productId, int count, BigDecimal amount, String payType) {
            this.id = id;
            this.userId = userId;
            this.productId = productId;
            this.count = count;
            this.amount = amount;
            this.payType = payType;
        }
    }

    /** A bought cloud-storage service, cloud-video disk or time-lapse package. */
    private static final class Plan {
        final int id;
        final int userId;
        final String kind;
        final int productId;
        final long begin;
        long end;
        final List<Integer> deviceIds = new ArrayList<>();

        Plan(int id, int userId, String kind, int productId, long begin, long end) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.productId = productId;
            this.begin = begin;
            this.end = end;
        }
    }

    /** A recording on the cloud-video disk. */
    private static final class CloudRecording {
        final int id;
        final int deviceId;
        final int recType;
        final long startMs;
        final long endMs;
        final int camType;

        CloudRecording(int id, int deviceId, int recType, long startMs, long endMs, int camType) {
            this.id = id;
            this.deviceId = deviceId;
            this.recType = recType;
            this.startMs = startMs;
            this.endMs = endMs;
            this.camType = camType;
        }
    }

    private static final class Scene {
        final String id;
        final int deviceId;
        final int ownerId;
        final String name;
        final int frames;
        /** Times of its first and last photo, in seconds. */
        final long begin;
        final long end;
        int ctrl;
        String type = "video";
        /** The flag of the set that gave the camera the task (UPLOAD_FINISH: uploaded), listed until its last photo. */
        String flag = "UPLOAD_FINISH";
        /** Its photos: every shot interval through task duration seconds from real, the next
         *  window next task interval seconds later (one window, SHOT_INTERVAL, unless set). */
        long real;
        long taskDuration;
        int shotInterval = SHOT_INTERVAL;
        int nextTaskInterval;

        Scene(String id, int deviceId, int ownerId, String name, int frames, long begin, long end) {
            this.id = id;
            this.deviceId = deviceId;
            this.ownerId = ownerId;
            this.name = name;
            this.frames = frames;
            this.begin = begin;
            this.end = end;
            this.real = begin;
            this.taskDuration = end - begin;
        }
    }

    private static final class BindToken {
        final String token;
        final int userId;
        int deviceId;
        String model = "";

        BindToken(String token, int userId) {
            this.token = token;
            this.userId = userId;
        }
    }
}
