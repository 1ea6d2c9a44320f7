package com.ralnoto.bjaf.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsTheStatusFromTheAlipayResultMap() {
        // result and memo are filled as well, so the status has to be picked out by its key rather
        // than being the only entry in the map.
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        raw.put("memo", "");
        assertEquals("9000", new PayResult(raw).getResultStatus());

        // No status in the map, or no map at all: no status, so the payment is not taken as paid.
        Map<String, String> noStatus = new HashMap<>();
        noStatus.put("memo", "x");
        assertNull(new PayResult(noStatus).getResultStatus());
        assertNull(new PayResult(null).getResultStatus());
    }
}
