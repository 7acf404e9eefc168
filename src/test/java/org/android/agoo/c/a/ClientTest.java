/*
 * Tests the asynchronous HTTP client a_2 against StubServer. The b_2 handler's callbacks put each
 * answer, either "status content" or the thrown error, into a queue, and the test thread waits up
 * to ten seconds for each. The tests cover query parameters built with e plus extra headers, five
 * overlapping requests on one client, a null parameter set, and a failure once the server is gone.
 */
package org.android.agoo.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Capacity five fits the most answers any test expects; one more add from a callback would
     * throw IllegalStateException.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(5);
    private final b_2 handler = new b_2() {
        @Override
        public void a(int statusCode, String content) {
            answers.add(statusCode + " " + content);
        }

        @Override
        public void a(Throwable error) {
            answers.add(error);
        }
    };
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getSendsParametersAndHeadersAndHandsOnTheUnzippedAnswer() throws Exception {
        e params = new e();
        params.a("codes", "CL|NYMEX,AUTD|SGE");
        params.a("key", "YOUR_MARKET_KEY");
        params.a("token", "YOUR_MARKET_TOKEN");
        a_2 client = new a_2();
        client.extraHeaders.put("X-Channel", "widget");
        // The path "/" reaches the stub's market answer, which needs the key and token to match
        // its data, or it refuses with 403.
        client.a(context, "http://localhost:" + server.port() + "/", params, handler);

        // If nothing arrives within ten seconds, poll gives null and the assertion fails.
        String answer = (String) answers.poll(10, TimeUnit.SECONDS);
        assertTrue(answer, answer.startsWith("200 [{\"price_code\":\"CL\""));
        assertTrue(answer, answer.contains("},{\"price_code\":\"AUTD\""));
        // The client asked for gzip, and the answer it handed on is readable JSON, so it unzipped
        // the body.
        assertEquals("gzip", server.lastRequestHeaders.getFirst("Accept-Encoding"));
        assertEquals("Agoo-sdk-2.0", server.lastRequestHeaders.getFirst("User-Agent"));
        assertEquals("widget", server.lastRequestHeaders.getFirst("X-Channel"));
    }

    @Test
    public void overlappingRequestsOnOneClientAllAnswer() throws Exception {
        a_2 client = new a_2();
        for (int n = 0; n < 5; n++) {
            // All five requests are sent before any answer is read, so they overlap on the one
            // client.
            client.a(context, "http://localhost:" + server.port() + "/quotes?marketcode=OIL", null, handler);
        }
        for (int n = 0; n < 5; n++) {
            assertEquals("200 CL|58.88|58.94|59.34|57.98|1765869600|0.05|0.06", answers.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void nullParametersKeepTheUrlAndNoServerIsAFailure() throws Exception {
        String url = "http://localhost:" + server.port() + "/quotes?marketcode=OIL";
        // With null parameters the query already in the URL is sent unchanged.
        new a_2().a(context, url, null, handler);
        assertEquals("200 CL|58.88|58.94|59.34|57.98|1765869600|0.05|0.06", answers.poll(10, TimeUnit.SECONDS));

        server.stop();
        new a_2().a(context, url, null, handler);
        // With the server stopped, the connection fails and the error callback receives an
        // IOException instead of a status.
        assertTrue(answers.poll(10, TimeUnit.SECONDS) instanceof IOException);
    }
}
