/*
 * Shows two groups of demo videos, courses (type 2) and every other type, grouped as points, on a
 * main scroll page with up to two course tiles and four point tiles, plus a grid page listing one
 * whole group. initData first fills mCourseList and mPointList from the database and draws them,
 * then enqueues a network request whose callback runs off the UI path and posts a Message to
 * mBaseActivityHandler. handleMessage saves the returned version and language, rewrites image
 * URLs, writes the entries to the database, refills and sorts both lists, and redraws. Taps on
 * tiles or grid items call play, which hands the whole sorted list and the chosen index to a
 * player activity.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.VideoSquareGridViewAdapter;
import com.ralnoto.bjaf.databinding.ActivityCourseBinding;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.entities.network.VideoSquareDataRequest;
import com.ralnoto.bjaf.entities.network.VideoSquareDataResponse;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gets its binding, click wiring, handler and loading dialog from BaseActivity, and fills them in
 * through the overridden hooks.
 */
public class CourseActivity extends BaseActivity<ActivityCourseBinding> {

    /**
     * Extra key written only by actionStart(Context, int). When it is absent, getInt falls back to
     * 3, which opens the main page.
     */
    private final static String KEY_SHOW_TYPE = "KEY_SHOW_TYPE";
    /**
     * 停车点类型
     */
    private final static int TYPE_POINT_MORE = 1;
    /**
     * 课程类型
     */
    private final static int TYPE_COURSE_MORE = 2;
    /**
     * Compared with getResult() of the parsed response. Any other value is treated as a failed
     * request.
     */
    public static final int RESPONSE_SUCCESS = 0;
    private static final String KEY_RESPONSE = "KEY_RESPONSE";
    /**
     * Used as msg.what for both outcomes of the network load. arg1 then carries
     * HANDLE_GET_MAIN_DATA_SUCCESS or HANDLE_GET_MAIN_DATA_FINISHED, so these share a number space
     * only inside their own field.
     */
    private static final int HANDLE_GET_MAIN_DATA = 0;
    private static final int HANDLE_GET_MAIN_DATA_SUCCESS = 1;
    private static final int HANDLE_GET_MAIN_DATA_FINISHED = 2;
    public final static String KEY_SELECTED_DEVICE = "SELECTED_DEVICE";
    /**
     * Bundle keys read by the player activities: the start index and the full list of entries
     * started by play.
     */
    public final static String KEY_SELECTED_INDEX = "SELECTED_INDEX";
    public final static String KEY_SELECTED_LIST_DATA = "SELECTED_LIST_DATA";
    private static final String TAG = "CourseActivity";
    /**
     * Set as the OkHttp request tag so the call can be picked out among queued calls.
     */
    private static final String TAG_LOAD_MAIN = "LOAD_MAIN";
    /**
     * Created lazily by the first updateGridView call and reused after that; handleMessage
     * refreshes the grid only once it exists.
     */
    private VideoSquareGridViewAdapter mGridViewAdapter;
    /**
     * Both lists are cleared and refilled in place and never reassigned, so the adapter and the
     * player bundles always get these same list objects.
     */
    private List<DemoVideoInfo> mCourseList = new ArrayList<>();
    private List<DemoVideoInfo> mPointList = new ArrayList<>();
    private boolean isLoadMore = false;
    /**
     * 1 opens the point grid, 2 the course grid, and any other value (3 by default) the main page.
     * onBackPressed checks for 3 to decide whether back returns to the main page.
     */
    private int mShowType = 3;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // getExtras() is null when the activity is started without extras, as in
        // actionStart(Context), so mShowType stays 3.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            mShowType = bundle.getInt(KEY_SHOW_TYPE, 3);
        }
        LogUtil.i(TAG, "run: doInOnCreateMethod -> mShowType = " + mShowType);
        // Order matters: initData draws cached data before the switch picks the visible page. In
        // the grid cases, updateGridView then builds the adapter over lists that are already
        // filled.
        initTopBar();
        initEmptyData();
        initData();
        // Decides the starting page without animation. Values other than 1 and 2 fall through to
        // showMain.
        switch (mShowType) {
            case TYPE_POINT_MORE: {
                showMorePoint(false);
                break;
            }
            case TYPE_COURSE_MORE: {
                showMoreCourse(false);
                break;
            }
            default: {
                showMain(false);
                break;
            }
        }
    }


    @Override
    protected int[] bindClickId() {
        // Ids whose clicks reach onClicked. Each tile id maps to a fixed list index there.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_video_square_main_course_more, R.id.ll_video_square_main_course_1,
                R.id.ll_video_square_main_course_2, R.id.iv_video_square_main_point_more, R.id.ll_video_square_main_point_1,
                R.id.ll_video_square_main_point_2, R.id.ll_video_square_main_point_3,
                R.id.ll_video_square_main_point_4,};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar: {//返回键
                onBackPressed();
                break;
            }
            case R.id.iv_video_square_main_course_more: {//查看更多数据
                showMoreCourse(true);
                break;
            }
            case R.id.ll_video_square_main_course_1: {//播放课堂
                // Each tile checks that its index exists before calling play, because play does
                // not check position itself. Tile 2 needs at least two courses, point tile 4 at
                // least four points.
                if (mCourseList != null && mCourseList.size() > 0) {
                    play(TYPE_COURSE_MORE, 0);
                }
                break;
            }
            case R.id.ll_video_square_main_course_2: {//播放课堂
                if (mCourseList != null && mCourseList.size() > 1) {
                    play(TYPE_COURSE_MORE, 1);
                }
                break;
            }

            case R.id.iv_video_square_main_point_more: {
                showMorePoint(true);
                break;
            }
            case R.id.ll_video_square_main_point_1: {//播放停车点
                if (mPointList != null && mPointList.size() > 0) {
                    play(TYPE_POINT_MORE, 0);
                }
                break;
            }
            case R.id.ll_video_square_main_point_2: {//播放停车点
                if (mPointList != null && mPointList.size() > 1) {
                    play(TYPE_POINT_MORE, 1);
                }
                break;
            }
            case R.id.ll_video_square_main_point_3: {//播放停车点
                if (mPointList != null && mPointList.size() > 2) {
                    play(TYPE_POINT_MORE, 2);
                }
                break;
            }
            case R.id.ll_video_square_main_point_4: {//播放停车点
                if (mPointList != null && mPointList.size() > 3) {
                    play(TYPE_POINT_MORE, 3);
                }
                break;
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only HANDLE_GET_MAIN_DATA is handled. The dialog is dismissed first, so both the success
        // and the finished paths close it.
        switch (msg.what) {
            case HANDLE_GET_MAIN_DATA: {
                dismissLoadingDialog();
                if (msg.arg1 == HANDLE_GET_MAIN_DATA_SUCCESS) {
                    dismissLoadingDialog();
                    Bundle data = msg.getData();
                    if (data == null) {
                        return;
                    }
                    VideoSquareDataResponse demoInfoData;
                    // The parsed response crosses from the OkHttp callback as a Serializable in
                    // the message Bundle.
                    demoInfoData = (VideoSquareDataResponse) data.getSerializable(KEY_RESPONSE);
                    if (demoInfoData == null) {
                        return;
                    }
                    // Stores the server version and language. The next loadDataFromNetwork sends
                    // this version, unless the app language has changed since it was saved.
                    int mVersionId = demoInfoData.getNow_ver_id();
                    String language = demoInfoData.getLanguage();
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("video_square_main_ver_id", mVersionId);
                    editor.putString("video_square_main_language", language);
                    editor.apply();

                    List<DemoVideoInfo> demoInfoList = demoInfoData.getDevices();
                    // An empty or missing list returns after the preferences are saved but before
                    // the database or lists are touched, so the cached entries stay on screen.
                    if (demoInfoList == null || demoInfoList.size() <= 0) {
                        return;
                    }
                    //设置图片的版本号，用于Glide加载最新的图片
                    for (int i = 0; i < demoInfoList.size(); i++) {
                        DemoVideoInfo info = demoInfoList.get(i);
                        info.setImage(info.getImage() + "?" + mVersionId);
                    }
                    // Runs after the URL rewrite, so the database stores the versioned URLs that
                    // loadDataFromDB will later read back.
                    updateDatabase(demoInfoList);
                    mPointList.clear();
                    mCourseList.clear();
                    // Same split as loadDataFromDB: type 2 goes to courses, any other type to
                    // points.
                    for (int i = 0; i < demoInfoList.size(); i++) {
                        DemoVideoInfo info = demoInfoList.get(i);
                        if (info.getType() == TYPE_COURSE_MORE) {
                            mCourseList.add(info);
                        } else {
                            mPointList.add(info);
                        }
                    }
                    sortList(mPointList);
                    sortList(mCourseList);
                    updateMainUI(mCourseList, mPointList);
                    // The grid is refreshed here only if it was opened at launch with type 1 or 2.
                    // mShowType is never changed by the "more" buttons.
                    if (mGridViewAdapter != null && (mShowType == TYPE_POINT_MORE || mShowType == TYPE_COURSE_MORE)) {
                        updateGridView(mShowType);
                    }
                } else if (msg.arg1 == HANDLE_GET_MAIN_DATA_FINISHED) {
                    //请求结束
                    dismissLoadingDialog();
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The main scroll is GONE only while a grid page is showing. When the activity started on
        // the main page (3), back slides the main page back in instead of finishing. When it
        // started on a grid page, back finishes the activity.
        if (mShowType == 3 && binding.svVideoSquareMain.getVisibility() == View.GONE) {
            showMain(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Switches back to the main page and redraws the tiles from the current lists, which may have
     * been refilled since the page was last shown.
     */
    public void showMain(boolean isAnim) {
        binding.svVideoSquareMain.setVisibility(View.VISIBLE);
        binding.gridViewVideoSquare.setVisibility(View.GONE);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.course_title);
        if (isAnim) {
            //主页面滑动显示，详细页面滑出
            binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
            binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
            binding.commonTopBar.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
            binding.commonTopBar.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        }
        updateMainUI(mCourseList, mPointList);
    }

    /**
     * 显示课程的详细页面
     */
    private void showMoreCourse(boolean isAnim) {
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_video_square_course_all);
        if (isAnim) {
            //主页面滑出，详细页面滑动显示
            binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        }
        updateGridView(TYPE_COURSE_MORE);
    }

    /**
     * 显示停车点的详细页面
     */
    private void showMorePoint(boolean isAnim) {
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_video_square_point_all);
        if (isAnim) {
            //主页面滑出，详细页面滑动显示
            binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        }
        updateGridView(TYPE_POINT_MORE);
    }


    /**
     * Starts without extras, so the activity opens on the main page (mShowType 3).
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CourseActivity.class));
    }

    /**
     * @param type 1显示停车点的详细页面，2显示课程详细页面
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, CourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void initTopBar() {
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right button's space, so the title stays where the
        // layout puts it.
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.course_title);
    }

    private void initEmptyData() {
        binding.tvVideoSquareMainNoData.setVisibility(View.GONE);
        binding.svVideoSquareMain.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据，先显示数据库中本地数据，再向网络请求数据
     */
    private void initData() {
        loadDataFromDB();
        updateMainUI(mCourseList, mPointList);
        loadDataFromNetwork();
    }

    /**
     * 从数据库中查询演示数据并分类排序
     */
    private void loadDataFromDB() {
        // When the database returns null or an empty array, the lists are left unchanged, which at
        // startup means empty.
        DemoVideoInfo[] list = DatabaseManager.getAllDemoInfo();
        if (null != list && list.length > 0) {
            mPointList.clear();
            mCourseList.clear();
            for (int i = 0; i < list.length; i++) {
                DemoVideoInfo info = list[i];
                if (info.getType() == TYPE_COURSE_MORE) {
                    mCourseList.add(info);
                } else {
                    mPointList.add(info);
                }
            }
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo COURSE -> " + mCourseList.toString());
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo POINT -> " + mPointList.toString());
            sortList(mPointList);
            sortList(mCourseList);
        } else {
            LogUtil.e(TAG, "loadDataFromDB getAllDemoInfo no data!!");
        }
    }

    /**
     * Sorts in place by ascending getOrder(). For orders 3, 1, 2 the result is 1, 2, 3.
     * Collections.sort is stable, so equal orders keep their database or server order.
     */
    private void sortList(List<DemoVideoInfo> list) {
        Collections.sort(list, new Comparator<DemoVideoInfo>() {
            @Override
            public int compare(DemoVideoInfo o1, DemoVideoInfo o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
    }

    /**
     * 更新主页面UI显示
     */
    private void updateMainUI(List<DemoVideoInfo> mCourseList, List<DemoVideoInfo> mPointList) {
        try {
            RequestOptions options = new RequestOptions();
            // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving the bitmap
            // memory. disallowHardwareConfig keeps the bitmaps in normal memory.
            options.format(DecodeFormat.PREFER_RGB_565);
            options.disallowHardwareConfig();
            int courseVideoNumber = mCourseList.size();
            if (courseVideoNumber == 0) {
                binding.clVideoSquareMainCourse.setVisibility(View.GONE);
            } else if (courseVideoNumber == 1) {
                binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse2.setVisibility(View.GONE);
                // Glide.with(this) ties each load to this activity's lifecycle. Uri.parse receives
                // the versioned URL set in handleMessage or stored in the database.
                Glide.with(this).load(Uri.parse(mCourseList.get(0).getImage())).apply(options).into(binding.ivVideoSquareMainCourse1);
                binding.tvVideoSquareMainCourse1.setText(mCourseList.get(0).getName());
            } else {
                binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse2.setVisibility(View.VISIBLE);
                Glide.with(this).load(Uri.parse(mCourseList.get(0).getImage())).apply(options).into(binding.ivVideoSquareMainCourse1);
                binding.tvVideoSquareMainCourse1.setText(mCourseList.get(0).getName());
                Glide.with(this).load(Uri.parse(mCourseList.get(1).getImage())).apply(options).into(binding.ivVideoSquareMainCourse2);
                binding.tvVideoSquareMainCourse2.setText(mCourseList.get(1).getName());
            }

            int pointVideoNumber = mPointList.size();
            if (pointVideoNumber == 0) {
                binding.clVideoSquareMainPoint.setVisibility(View.GONE);
            } else if (pointVideoNumber == 1) {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);
                Glide.with(this).load(Uri.parse(mPointList.get(0).getImage())).apply(options).into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(mPointList.get(0).getName());
            } else if (pointVideoNumber == 2) {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);
                Glide.with(this).load(Uri.parse(mPointList.get(0).getImage())).apply(options).into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(mPointList.get(0).getName());
                Glide.with(this).load(Uri.parse(mPointList.get(1).getImage())).apply(options).into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(mPointList.get(1).getName());
            } else if (pointVideoNumber == 3) {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);
                Glide.with(this).load(Uri.parse(mPointList.get(0).getImage())).apply(options).into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(mPointList.get(0).getName());
                Glide.with(this).load(Uri.parse(mPointList.get(1).getImage())).apply(options).into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(mPointList.get(1).getName());
                Glide.with(this).load(Uri.parse(mPointList.get(2).getImage())).apply(options).into(binding.ivVideoSquareMainPoint3);
                binding.tvVideoSquareMainPoint3.setText(mPointList.get(2).getName());
            } else {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint4.setVisibility(View.VISIBLE);
                Glide.with(this).load(Uri.parse(mPointList.get(0).getImage())).apply(options).into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(mPointList.get(0).getName());
                Glide.with(this).load(Uri.parse(mPointList.get(1).getImage())).apply(options).into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(mPointList.get(1).getName());
                Glide.with(this).load(Uri.parse(mPointList.get(2).getImage())).apply(options).into(binding.ivVideoSquareMainPoint3);
                binding.tvVideoSquareMainPoint3.setText(mPointList.get(2).getName());
                Glide.with(this).load(Uri.parse(mPointList.get(3).getImage())).apply(options).into(binding.ivVideoSquareMainPoint4);
                binding.tvVideoSquareMainPoint4.setText(mPointList.get(3).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果有网络则向服务器请求数据
     */
    private void loadDataFromNetwork() {
        LogUtil.d(TAG, "loadDataFromNetwork");
        // When this check fails, no request is sent and no message is posted; the cached data
        // stays.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            return;
        }
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
        // With no saved state, the request uses version 0 and compares against "en".
        int mVersionId = sharedPreferences.getInt("video_square_main_ver_id", 0);
        String preLanguage = sharedPreferences.getString("video_square_main_language", "en");
        String currentLanguage = OkHttpUtil.getLanguage(this);
        // A language change sends version 0 instead of the stored version, so the stored version
        // is not reused for a different language.
        if (!preLanguage.equals(currentLanguage)) {
            mVersionId = 0;
        }
        // App id, version and language are serialized to JSON by Gson before encoding.
        VideoSquareDataRequest demoInfoRequest = new VideoSquareDataRequest(GlobalDefines.APP_ID_VIDEO_SQUARE, mVersionId, currentLanguage);
        Gson gson = new Gson();
        String strRequest = gson.toJson(demoInfoRequest);
        LogUtil.d(TAG, "loadDataFromNetwork strRequest" + strRequest);
        // The JSON request is Base64-encoded and sent as a query parameter. Base64.DEFAULT inserts
        // line breaks and may emit '+', '/' and '=', so the value is URL-escaped before use.
        strRequest = Uri.encode(Base64.encodeToString(strRequest.getBytes(), Base64.DEFAULT));
        // The escaped Base64 text becomes the value of the param query parameter. The tag lets
        // this call be told apart from other calls.
        Request request = new Request.Builder().url("http://demo.example/point?param=" + strRequest).tag(TAG_LOAD_MAIN).build();
        // enqueue runs the callbacks on an OkHttp worker thread. That is why results go to
        // handleMessage through mBaseActivityHandler instead of touching views here.
        OkHttpUtil.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Cancelled calls post nothing. Other failures post the finished message so the
                // loading dialog is dismissed.
                if (!call.isCanceled()) {
                    handleFinished();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!call.isCanceled()) {
                    // Non-2xx responses skip parsing and post the finished message.
                    if (response.isSuccessful()) {
                        try {
                            String responseStr = null;
                            if (response.body() != null) {
                                // string() reads the whole body at once, and it is read only this
                                // once.
                                responseStr = response.body().string();
                            }
                            LogUtil.i(TAG, "onResponse: " + responseStr);
                            if (responseStr == null) {
                                handleFinished();
                                return;
                            }
                            VideoSquareDataResponse demoInfoData = gson.fromJson(responseStr,
                                    VideoSquareDataResponse.class);
                            // A null parse result is treated like a failure and only ends the
                            // load.
                            if (demoInfoData == null) {
                                handleFinished();
                                return;
                            }
                            LogUtil.i(TAG, "onResponse: " + demoInfoData.toString());

                            // Only RESPONSE_SUCCESS forwards the data. Any other result just
                            // dismisses the dialog through handleFinished.
                            if (demoInfoData.getResult() == RESPONSE_SUCCESS) {
                                if (!call.isCanceled()) {
                                    //检测到新的数据，需要更新UI界面
                                    final Message message = mBaseActivityHandler.obtainMessage();
                                    message.what = HANDLE_GET_MAIN_DATA;
                                    message.arg1 = HANDLE_GET_MAIN_DATA_SUCCESS;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(KEY_RESPONSE, demoInfoData);
                                    message.setData(bundle);
                                    mBaseActivityHandler.sendMessage(message);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    handleFinished();
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        handleFinished();
                    }
                }
            }

            // Posts what HANDLE_GET_MAIN_DATA with arg1 FINISHED. handleMessage only dismisses the
            // loading dialog for it and leaves the data untouched.
            private void handleFinished() {
                final Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_GET_MAIN_DATA;
                message.arg1 = HANDLE_GET_MAIN_DATA_FINISHED;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * 把网络数据更新到数据库中
     */
    private void updateDatabase(List<DemoVideoInfo> list) {
        // Receives the list after image URLs were versioned, so later cache reads return the same
        // URLs.
        DatabaseManager.updateDemoInfos(list);
    }

    /**
     * 点击播放item
     *
     * @param type 1：停车点列表，2：课程列表
     */
    public void play(int type, int position) throws IllegalArgumentException {
        // When CanClickUtil.isCanClick(500) returns false, the tap is dropped without feedback.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        // Without network no player starts, and the user sees the no-network toast.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), 0);
            return;
        }
        if (type == TYPE_POINT_MORE) {
            //播放停车点视频
            if (mPointList == null || mPointList.size() <= 0)
                return;
            Intent intent = new Intent(this, DemoPointPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_SELECTED_INDEX, position);
            // The field is declared as List but always holds the ArrayList it was created with,
            // which putParcelableArrayList requires.
            ArrayList<DemoVideoInfo> temp = (ArrayList<DemoVideoInfo>) mPointList;
            bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) temp);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type == TYPE_COURSE_MORE) {
            //播放课程视频
            if (mCourseList == null || mCourseList.size() <= 0)
                return;
            Intent intent = new Intent(this, DemoCoursePlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_SELECTED_INDEX, position);
            ArrayList<DemoVideoInfo> temp = (ArrayList<DemoVideoInfo>) mCourseList;
            bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) temp);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            throw new IllegalArgumentException("play type error!!!");
        }
    }

    /**
     * 更新GridView显示
     */
    private void updateGridView(int type) {
        if (mGridViewAdapter == null) {
            if (type == TYPE_COURSE_MORE) {
                // Grid item clicks go straight to play with the type and item id the adapter
                // reports.
                mGridViewAdapter = new VideoSquareGridViewAdapter(mCourseList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, int itemId) {
                        play(type, itemId);
                    }
                });
            } else {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mPointList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, int itemId) {
                        play(type, itemId);
                    }
                });
            }
            binding.gridViewVideoSquare.setAdapter(mGridViewAdapter);
        } else {
            if (type == TYPE_COURSE_MORE) {
                mGridViewAdapter.updateData(mCourseList);
            } else {
                mGridViewAdapter.updateData(mPointList);
            }
        }
    }
}
