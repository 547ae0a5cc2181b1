/*
 * Drives SecurityRequestExecutor's handshake against a local JDK HttpServer and checks which code
 * reaches onRequestFailure. The test swaps ApiServiceFactory's static handshake service for one
 * bound to the local port. Each handshake call first sets the status and body the server answers
 * with, then pumps the main looper until a callback fires.
 */
package com.dorralia.tdgame.api;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.dorralia.tdgame.app.GlobalApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class SecurityRequestExecutorTest {

    /**
     * Read by the server's handler on each request; handshake sets both before every call.
     */
    private static int sStatus;
    private static String sBody;

    @Test
    public void handshakeFailureGivesHttpStatusServerCodeOrMinus100() throws Exception {
        // Port 0 lets the OS pick a free port, read back below for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = sBody.getBytes("UTF-8");
            exchange.sendResponseHeaders(sStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The handshake service of ApiServiceFactory, pointed at this server for this test only.
        Field service = ApiServiceFactory.class.getDeclaredField("sSecurityService");
        service.setAccessible(true);
        service.set(null, new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(SecurityService.class));
        try {
            // A non-2xx status reaches onRequestFailure as that HTTP status.
            assertEquals(503, handshake(503, "{}"));
            // A 200 whose JSON carries a code passes that server code through.
            assertEquals(1006, handshake(200, "{\"code\":1006,\"message\":\"invalid request\"}"));
            server.stop(0);
            // With the server stopped the request cannot connect, and the failure code is -100.
            assertEquals(-100, handshake(200, "{}"));
        } finally {
            // Clears the static field so later tests don't get this service pointed at the closed
            // port.
            service.set(null, null);
        }
    }

    private static int handshake(int status, String body) throws InterruptedException {
        sStatus = status;
        sBody = body;
        // 0 means no callback yet; request stores 1 on success and onRequestFailure stores its
        // code.
        final int[] result = {0};
        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String sessionId, String key) {
                result[0] = 1;
            }

            @Override
            public void onRequestFailure(int errorCode) {
                result[0] = errorCode;
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // callbacks posted to the main thread run; on timeout 0 is returned.
        for (int i = 0; i < 500 && result[0] == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }
}
