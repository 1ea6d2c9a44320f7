package com.ralnoto.sdk.tools;

import static org.junit.Assert.assertEquals;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DispatchUtilsTest {

    /**
     * A new-platform device's stream servers, once the dispatch server (the assigned one, as the
     * developer options set it) has named them, serve the next call signal to the same device
     * without asking the dispatch server again.
     */
    @Test
    public void aSecondCallSignalTakesTheDispatchAlreadyGiven() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MockWebServer dispatchServer = new MockWebServer();
        for (int i = 0; i < 2; i++) {
            dispatchServer.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":[{\"ip\":\"127.0.0.1\","
                    + "\"tp\":{\"call_port\":" + closedPort + ",\"trans_port\":" + closedPort + "}}]}"));
        }
        dispatchServer.start();
        GlobalConfiguration.sIsAssignIotDispatchServerNew = true;
        GlobalConfiguration.sAssignIotDispatchServerNew = "http://127.0.0.1:" + dispatchServer.getPort();
        try {
            LoginHelper.callSignalFromHttpsSync("token", 27182818, "model", (byte) 2, 5000);
            LoginHelper.callSignalFromHttpsSync("token", 27182818, "model", (byte) 2, 5000);
            assertEquals("/api/v1/get_stream_server", dispatchServer.takeRequest().getPath());
            assertEquals(1, dispatchServer.getRequestCount());
        } finally {
            GlobalConfiguration.sIsAssignIotDispatchServerNew = false;
            GlobalConfiguration.sAssignIotDispatchServerNew = "";
            dispatchServer.shutdown();
        }
    }
}
