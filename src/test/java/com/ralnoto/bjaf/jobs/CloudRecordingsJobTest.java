package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.logIn;
import static com.ralnoto.bjaf.jobs.CloudJobs.show;
import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.fragments.UCloudRecDateCatalogFragment;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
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
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Job 12, cloud recordings: with a device on the account's cloud-video plan, the recording catalog
 * (at the list host the cloud service names) lists that device, and its dates are empty because
 * the stand-in keeps no recordings (the file servers the players read are not served). Needs the
 * real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRecordingsJobTest {
    private static final String ACCOUNT = "8613800000012";
    private static final String PASSWORD = "Abcd1234";
    private static final int DEVICE_ID = 51000012;

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
        mCloud.addDevice(ACCOUNT, DEVICE_ID, "Porch", "admin", "pw", 0);
        mCloud.grantPlan(ACCOUNT, mCloud.addProduct(CloudServiceStandIn.KIND_UCLOUD, "Loop 7", "0", 7));
        logIn(ACCOUNT, PASSWORD);
        // The device was put on the plan earlier, and the screen that opens the catalog first
        // fetches the recording hosts (as NormalPlayerActivity.getHost does).
        call(cb -> OkHttpUtil.bindDeviceUCloud(DEVICE_ID, cb));
        UCloudRecHostListJsonParse hosts = new Gson().fromJson(call(OkHttpUtil::getUCloudRecHostList),
                UCloudRecHostListJsonParse.class);
        assertEquals(0, hosts.getError_code());
        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
        GlobalDefines.sUCloudRecHostList.add(hosts.getData());
    }

    @After
    public void tearDown() throws IOException {
        GlobalDefines.sUCloudRecHostList = null;
        mCloud.shutdown();
    }

    @Test
    public void catalogListsThePlansDeviceWhoseDatesAreEmpty() {
        Bundle extras = new Bundle();
        extras.putInt("CATALOG_TYPE", UCloudRecCatalogActivity.DEVICE_CATALOG);
        extras.putInt("DEVICE_ID", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCloudRecCatalogActivity.class).putExtras(extras);
        UCloudRecCatalogActivity catalog = show(Robolectric.buildActivity(UCloudRecCatalogActivity.class, intent));
        RecyclerView devices = catalog.findViewById(R.id.recycler_empty_support_recycler_view);
        waitFor(() -> devices.getChildCount() == 1);
        assertEquals(String.valueOf(DEVICE_ID), ((TextView) devices.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        devices.getChildAt(0).findViewById(R.id.ll_all).performClick();
        waitFor(() -> dates(catalog) != null && dates(catalog).getView() != null);
        View empty = dates(catalog).getView().findViewById(R.id.cl_ucloud_rec_date_catalog_empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dates(catalog).getView().findViewById(R.id.cl_ucloud_rec_date_catalog_load_error).getVisibility());
    }

    private static Fragment dates(UCloudRecCatalogActivity catalog) {
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UCloudRecDateCatalogFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs one of the app's requests and returns the answer's body. */
    private static String call(java.util.function.Consumer<Callback> request) throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        request.accept(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.body().string());
            }
        });
        String answer = body.get(10, TimeUnit.SECONDS);
        assertTrue(answer, answer.contains("\"error_code\":0"));
        return answer;
    }
}
