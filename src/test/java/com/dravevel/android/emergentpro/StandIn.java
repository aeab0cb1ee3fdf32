/*
 * Routes RequestData's HTTP traffic to a local Python server by setting the JVM's proxy
 * properties. A later start call reuses the port kept in "standin.port" instead of launching a
 * second server, and it also undoes a refuse. Answer records whichever RequestData callback fires,
 * and await is what lets those callbacks run.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravevel.android.emergentpro.common.RequestData;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import z.com.systemutils.Thread.CompleteFuncData;

/**
 * Starts stubs/server/server.py once per JVM on a free port and points the app at it through the
 * JVM's proxy setting; waits for the app's answers on the main looper.
 */
public final class StandIn {

    public static void start() throws Exception {
        String port = System.getProperty("standin.port");
        if (port == null) {
            // Port 0 lets the OS pick a free port, which is released here so the script can bind
            // it.
            try (ServerSocket free = new ServerSocket(0)) {
                port = "" + free.getLocalPort();
            }
            final Process server = new ProcessBuilder("python3", "stubs/server/server.py", port)
                    .redirectErrorStream(true).redirectOutput(new File("target/standin.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Retries the connection every 100 ms and rethrows the last error after 101 waits,
            // about ten seconds.
            for (int i = 0; ; i++) {
                try (Socket s = new Socket("127.0.0.1", Integer.parseInt(port))) {
                    break;
                } catch (Exception e) {
                    if (i > 100) throw e;
                    Thread.sleep(100);
                }
            }
            // Set only once the server accepts connections, so a failed start tries again on the
            // next call.
            System.setProperty("standin.port", port);
        }
        // Set on every call, which undoes a refuse left by an earlier test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /** A port where nothing listens: every request is refused. */
    public static void refuse() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + free.getLocalPort());
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Every 10 ms for up to 15 s, it idles the main looper so posted callbacks run, then
        // checks done; the test fails on timeout.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        fail("no answer in time");
    }

    /** Catches every kind of callback RequestData takes. */
    public static class Answer implements RequestData.RequestInterface, RequestData.RequestOneInterface,
            RequestData.RequestTwoInterface, CompleteFuncData {
        public String data;
        /**
         * total keeps -1 unless the two-argument returnData runs, and failure keeps 0 until
         * returnFailer runs, so done counts any non-zero failure type as an answer.
         */
        public int total = -1, failure;

        public void returnData(String result) { data = result; }
        public void returnData(String result, int total) { data = result; this.total = total; }
        public void returnFailer(int type) { failure = type; }
        public void success(String result) { data = result; }
        public boolean done() { return data != null || failure != 0; }

        public Answer await() throws InterruptedException {
            StandIn.await(this::done);
            return this;
        }
    }
}
