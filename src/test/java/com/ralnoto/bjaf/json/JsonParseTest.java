package com.ralnoto.bjaf.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The server answers the screens read, parsed through the same Gson call the app makes.
 */
public class JsonParseTest {

    @Test
    public void parsesTheAnswersTheScreensRead() {
        // A plain Gson with no custom adapters, so each field name must match its JSON key
        // exactly.
        Gson gson = new Gson();

        // Purchased cloud plans: each entry is a CloudStoragePlanJsonParse body.
        CloudStorageUserListJsonParse plans = gson.fromJson("{\"result\":0,\"error_code\":0,\"data\":["
                + "{\"introduction\":\"30天\",\"begin_time\":\"2020-11-11\",\"end_time\":\"2020-12-11\","
                + "\"record_save_day\":7,\"bind_status\":1,\"brain\":20}]}", CloudStorageUserListJsonParse.class);
        assertEquals(0, plans.getResult());
        CloudStorageUserListJsonParse.DataBean plan = plans.getData().get(0);
        // Begin and end dates are kept as the text the server sends.
        assertEquals("2020-12-11", plan.getEnd_time());
        assertEquals(7, plan.getRecord_save_day());
        assertEquals(1, plan.getBind_status());

        // uCloud mall: list head and plans of CloudServiceMallListJsonParse plus capacity and pay ways.
        UCloudMallPlanInfoJsonParse mall = gson.fromJson("{\"result\":0,\"error_code\":0,\"currency_type\":\"CNY\","
                + "\"pay_way\":\"alipay\",\"pay_way2\":\"Vcoin\",\"protocol\":\"p?a=1\","
                + "\"data\":[{\"product_id\":3,\"product_price\":\"99\",\"original_v_price\":\"129\",\"hot\":20,"
                + "\"disk\":100,\"unit\":\"GB\"}],\"data2\":[{\"disk\":100,\"unit\":\"GB\"}]}", UCloudMallPlanInfoJsonParse.class);
        assertEquals("Vcoin", mall.getPay_way2());
        assertEquals("CNY", mall.getCurrency_type());
        UCloudMallPlanInfoJsonParse.DataBean product = mall.getData().get(0);
        assertEquals(3, product.getProduct_id());
        assertEquals(100, product.getDisk());
        assertEquals("GB", product.getUnit());
        assertEquals("129", product.getOriginal_v_price());
        // The JSON sends hot 20, so DataBean.HAVE_HOT must equal 20.
        assertEquals(UCloudMallPlanInfoJsonParse.DataBean.HAVE_HOT, product.getHot());
        assertEquals("GB", mall.getData2().get(0).getUnit());

        // Time miniature packages: servers, and a package not yet bound (device_id 0).
        TimePackageListJsonParse packages = gson.fromJson("{\"result\":0,\"error_code\":0,"
                + "\"tlv_config_server\":\"127.0.0.1:1\",\"tlv_video_server\":\"127.0.0.1:2\",\"data\":["
                + "{\"disk_life_id\":8,\"device_id\":0,\"begin_time\":1600000000,\"end_time\":4102444800,\"is4g\":true}]}",
                TimePackageListJsonParse.class);
        // Server addresses stay as "host:port" strings.
        assertEquals("127.0.0.1:2", packages.getTlv_video_server());
        TimePackageListJsonParse.DataBean pkg = packages.getData().get(0);
        assertEquals(8, pkg.getDisk_life_id());
        // 4102444800 is larger than Integer.MAX_VALUE (2147483647), so end_time has to be a long.
        assertEquals(4102444800L, pkg.getEnd_time());
        assertTrue(pkg.isIs4g());

        // Time backtracking scenes: code on the Mr head, scenes under data.
        GetTimeBacktrackingSceneListResultJsonParse scenes = gson.fromJson("{\"code\":2600,\"data\":{\"scenes\":["
                + "{\"id\":\"s1\",\"did\":5,\"ctrl\":0,\"scene\":{\"type\":\"video\",\"end\":1700000000}}]}}",
                GetTimeBacktrackingSceneListResultJsonParse.class);
        // This answer has a top-level code (2600) instead of the result and error_code envelope.
        assertEquals(2600, scenes.getCode());
        assertEquals("s1", scenes.getData().getScenes().get(0).getId());
        assertEquals("video", scenes.getData().getScenes().get(0).getScene().getType());

        // Messages: envelope, msg_ver and the entry fields the adapters show.
        MessageJsonParse messages = gson.fromJson("{\"result\":0,\"error_code\":0,\"msg_ver\":3,\"data\":["
                + "{\"message_id\":12,\"type\":30,\"message\":\"10086\",\"time\":1600000000,\"share_id\":5}]}",
                MessageJsonParse.class);
        assertEquals(3, messages.getMsg_ver());
        assertEquals(12, messages.getData().get(0).getMessage_id());
        // The message body stays a string even when it holds only digits.
        assertEquals("10086", messages.getData().get(0).getMessage());
        assertEquals(5, messages.getData().get(0).getShare_id());

        // Cloud recording catalog: the date is kept as text even when the server sends a number.
        UCloudRecCatalogJsonParse catalog = gson.fromJson("{\"result\":200,\"data\":[{\"device_id\":7,"
                + "\"date\":20200913,\"channel\":1,\"type\":2}]}", UCloudRecCatalogJsonParse.class);
        // This answer reports success as 200, not 0.
        assertEquals(200, catalog.getResult());
        // Gson's string adapter accepts a JSON number, so 20200913 arrives as "20200913".
        assertEquals("20200913", catalog.getData().get(0).getDate());
        assertEquals(2, catalog.getData().get(0).getType());
    }
}
