/*
 * Stand-in for an old-platform camera on the LAN (tests only): a TCP server on 127.0.0.1 that
 * reads one fixed-size request per connection, keeps it, and writes back what the test's
 * responder returns for it.
 */
package com.ralnoto.stub;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FakeOldPlatformCamera implements Closeable {

    public interface Responder {
        byte[] reply(byte[] request);
    }

    private final ServerSocket mServer;
    private final int mRequestSize;
    private final List<byte[]> mRequests = new CopyOnWriteArrayList<>();
    private volatile Responder mResponder;

    public FakeOldPlatformCamera(int requestSize, Responder responder) throws IOException {
        mServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        mRequestSize = requestSize;
        mResponder = responder;
        Thread thread = new Thread(this::serve, "FakeOldPlatformCamera");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public List<byte[]> getRequests() {
        return mRequests;
    }

    public void setResponder(Responder responder) {
        mResponder = responder;
    }

    private void serve() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept()) {
                socket.setSoTimeout(5000);
                byte[] request = new byte[mRequestSize];
                new DataInputStream(socket.getInputStream()).readFully(request);
                mRequests.add(request);
                byte[] reply = mResponder.reply(request);
                if (reply != null) {
                    OutputStream out = socket.getOutputStream();
                    out.write(reply);
                    out.flush();
                }
                // Let the client read before the connection closes.
                Thread.sleep(200);
            } catch (IOException | InterruptedException e) {
                // next connection, or closed
            }
        }
    }

    @Override
    public void close() throws IOException {
        mServer.close();
    }
}
