/*
 * Tests the trade intent services (config, heartbeat and logout) under Robolectric against a
 * StubServer that is started before each test and stopped after it. The heartBeat helper runs the
 * heartbeat service once and reads the outcome from what the service broadcast and which activity
 * it started. A live session yields neither. A lost session yields one close broadcast plus a
 * login screen that carries a message. Steps within a test run in order, because a logout or a
 * stopped server changes what the next heartbeat sees.
 */
package com.dorvalin.finance.trading.tservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalin.finance.trading.tactivitys.TLoginA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TradeServicesTest {
    /**
     * One application object serves the whole test, so its shadow's lists of broadcasts and
     * started activities pile up across heartBeat calls.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // start() also sets the JVM's http proxy properties, so the services' requests reach this
        // server.
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent intent(String username, String token) {
        // Every intent names market GOLD, and the config test reads the quotes of that market.
        return new Intent().putExtra("username", username).putExtra("token", token).putExtra("marketcode", "GOLD");
    }

    /** The login message the heartbeat led to, or null when it led to none. */
    private String heartBeat(String username, String token) {
        // The broadcast count before the run is the baseline: a login outcome must add exactly one
        // broadcast, and no login must add none.
        int sent = shadowOf(context).getBroadcastIntents().size();
        // handleIntent runs the service's work on the test thread, so its results can be read as
        // soon as it returns.
        Robolectric.buildIntentService(THeartBeatIS.class, intent(username, token)).create().handleIntent();
        // getNextStartedActivity removes the intent it returns, so each heartBeat call sees only
        // the login it caused.
        Intent login = shadowOf(context).getNextStartedActivity();
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        if (login == null) {
            assertEquals(sent, broadcasts.size());
            return null;
        }
        assertEquals(sent + 1, broadcasts.size());
        // The new broadcast sits at index sent, right after the ones counted before the run.
        assertTrue(broadcasts.get(sent).getAction().endsWith(".tmainclose"));
        // Opening the login screen with that intent shows that it displays the "content" message
        // as the first child of its content view.
        ViewGroup content = Robolectric.buildActivity(TLoginA.class, login).setup().get().findViewById(android.R.id.content);
        assertEquals(login.getStringExtra("content"), ((TextView) content.getChildAt(0)).getText().toString());
        return login.getStringExtra("content");
    }

    @Test
    public void configStoresEachQuoteOfTheMarket() {
        Robolectric.buildIntentService(TConfigIS.class, intent(null, null)).create().handleIntent();
        SharedPreferences config = context.getSharedPreferences("ttrade_config", 0);
        assertEquals("AUTD 401.90 402.40 403.00 398.90 1765869600 0.5 0.5", config.getString("codeAUTD", "") + " "
                + config.getString("buyAUTD", "") + " " + config.getString("sellAUTD", "") + " "
                + config.getString("highAUTD", "") + " " + config.getString("lowAUTD", "") + " "
                + config.getString("quotetimeAUTD", "") + " " + config.getString("limitpointAUTD", "") + " "
                + config.getString("buyselldcAUTD", ""));
        assertEquals("5635", config.getString("sellAGTD", ""));
        // AUTD gives eight keys and AGTD eight more, so 16 entries means nothing else is stored.
        assertEquals(16, config.getAll().size());
    }

    @Test
    public void heartBeatKeepsASessionOrSendsToLogin() {
        assertNull(heartBeat("trader01", "T0K3N-5a9c"));
        // A token that does not match the user's session gives the network-error message ("please
        // log in again").
        assertEquals("网络异常，请重新登录！", heartBeat("trader01", "stale"));
        // With the server gone, the same valid token now gives the "server connection interrupted"
        // message, so an unreachable server is told apart from a refused session.
        server.stop();
        assertEquals("服务器连接中断！", heartBeat("trader01", "T0K3N-5a9c"));
    }

    @Test
    public void logoutEndsTheSession() {
        // Logging out trader02 ends only that user's session, and trader01's still passes the
        // heartbeat afterwards.
        Robolectric.buildIntentService(TLogoutIS.class, intent("trader02", "T0K3N-77e1")).create().handleIntent();
        assertEquals("网络异常，请重新登录！", heartBeat("trader02", "T0K3N-77e1"));
        assertNull(heartBeat("trader01", "T0K3N-5a9c"));
    }
}
