/*
 * Starts an in-process HTTP server on a free loopback port. The server records the method, raw
 * query, content type and body of each request and always answers with a fixed JSON body. Each
 * test sends the same two params through RequestNet with a type code and checks the encoding: 0 is
 * GET and 3 is DELETE, both sent as a query; 1 is POST as multipart; 2 is PUT with both a query
 * and a body. The json flag switches to a JSON body.
 */
package com.quavitec.bzframeworknetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavitec.TestFrameworkApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Requests go out through RequestNet as the app sends them: POST multipart, GET/DELETE as a query,
 * PUT both, json=true as a JSON body; the reply comes back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class RequestEncodingTest {

    private HttpServer server;
    private String base;
    /**
     * Written by the server's handler thread and read by the test thread, hence volatile; each
     * request overwrites all four.
     */
    private volatile String method, query, contentType, body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Registered at "/", so it handles /api/goods and every other path.
        server.createContext("/", (HttpExchange ex) -> {
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getRawQuery();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = read(ex.getRequestBody());
            byte[] reply = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // A fixed length is sent, so the reply is not chunked.
            ex.sendResponseHeaders(200, reply.length);
            // Closing the response body completes the exchange.
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/goods";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Reads the stream to its end in 4 KB chunks and decodes it as UTF-8, so the Chinese test text
     * can be matched as written.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** Sends like the app does and waits for the reply on the main looper. */
    private String send(int type, RequestParams params) throws InterruptedException {
        final String[] reply = new String[1];
        RequestNet.create(this, (response, flag, p, tags) -> reply[0] = response)
                .executeRequest(base, type, params, null, 0);
        // Polls for up to 200 × 25 ms = 5 s, idling the main looper each time because the reply is
        // delivered there; returns null if none arrives.
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    private static RequestParams params() {
        RequestParams params = new RequestParams();
        // A double 12.0 is expected to be sent as "12". The name holds a space and Chinese text to
        // exercise encoding.
        params.put("goods_id", 12.0);
        params.put("name", "茶 叶");
        return params;
    }

    @Test
    public void postIsMultipart() throws Exception {
        assertEquals("{\"code\":200,\"msg\":\"ok\"}", send(1, params()));
        assertEquals("POST", method);
        assertNull(query);
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // A multipart part carries its header line, a blank line, then the value, so "12" appears
        // between CRLF pairs.
        assertTrue(body, body.contains("name=\"goods_id\"") && body.contains("\r\n\r\n12\r\n"));
        assertTrue(body, body.contains("茶 叶"));
    }

    @Test
    public void getAndDeleteSendAQueryPutSendsBoth() throws Exception {
        for (int type : new int[]{0, 3}) {
            send(type, params());
            assertEquals(type == 0 ? "GET" : "DELETE", method);
            // Form encoding in the query: each Chinese character becomes percent-encoded UTF-8
            // bytes and the space becomes "+".
            assertTrue(query, query.contains("goods_id=12") && query.contains("name=%E8%8C%B6+%E5%8F%B6"));
            // GET and DELETE carry no body at all.
            assertEquals("", body);
        }
        send(2, params());
        assertEquals("PUT", method);
        assertTrue(query, query.contains("goods_id=12"));
        assertTrue(contentType.startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"goods_id\""));
    }

    @Test
    public void jsonFlagSendsAJsonBody() throws Exception {
        RequestParams params = params();
        // The json key acts as a switch; the assertions check that the body is a JSON object
        // containing the name.
        params.put("json", true);
        assertEquals("{\"code\":200,\"msg\":\"ok\"}", send(1, params));
        assertTrue(contentType, contentType.startsWith("application/json"));
        assertTrue(body, body.startsWith("{") && body.contains("\"name\":\"茶 叶\""));
    }
}
