package com.ralnoto.sdk.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Quiet closing of sockets and streams, and waiting for reply bytes to arrive.
 */
public class IOManager {
    private static final String TAG = "IOManager";

    /**
     * The close helpers ignore null and only log a failing close, so they fit in finally blocks.
     */
    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtils.w(TAG, "closeSocket: " + e.toString());
            }
        }
    }

    public static void closeInStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                LogUtils.w(TAG, "closeInStream: " + e.toString());
            }
        }
    }

    public static void closeOutStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                LogUtils.w(TAG, "closeOutStream: " + e.toString());
            }
        }
    }

    /**
     * Waits up to timeout ms until at least size bytes can be read without blocking. Returns the
     * number of bytes available then (less than size on timeout), or -1 when the stream failed.
     */
    public static int checkReadForDataSize(InputStream in, int size, int timeout) {
        if (in == null) {
            return -1;
        }
        // Wall-clock deadline. A timeout of 0 or less gives one check and no wait.
        long deadline = System.currentTimeMillis() + timeout;
        try {
            int available = in.available();
            while (available < size && System.currentTimeMillis() < deadline) {
                // Polls every 10 ms. available() is the stream's estimate of the bytes readable
                // without blocking.
                Thread.sleep(10);
                available = in.available();
            }
            // Can exceed size.
            return available;
        } catch (IOException e) {
            LogUtils.w(TAG, "checkReadForDataSize: " + e.toString());
            return -1;
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller's thread still sees it.
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
