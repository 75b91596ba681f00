/*
 * Uses ZghlMClient directly on a plain Application, with no screens. setUp points the client at
 * the backend, clears the backend's records and logs out, so every test starts without a token.
 * Both listener callbacks append one line to results, and tests poll its size to know a reply has
 * arrived before they check the lines.
 */
package com.fenlanor.mclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlanor.AppTestSupport;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlMqttListener;
import com.fenlanor.mclient.client.ZghlStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;
import standin.backend.Store;

/**
 * The reply envelope through ZghlMClient against the stand-in backend: a code other than 200
 * reaches the caller's onError with the server's message, and an expired login (1006) that can't
 * be renewed also asks the UI to log in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientEnvelopeTest {
    /**
     * Lines are appended in callback order as "ok <code>" or "error <code> <msg>", which is the
     * form the assertions compare.
     */
    private final List<String> results = new ArrayList<>();

    private final ZghlStateListener listener = new ZghlStateListener() {
        @Override
        public void onSuccess(int code, String data) {
            results.add("ok " + code);
        }

        @Override
        public void onError(int code, String msg) {
            results.add("error " + code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        String base = StandInBackend.start();
        // Reset follows start so that codes, tokens and requests from an earlier test do not carry
        // over.
        StandInBackend.reset();
        ZghlMClient.initPrivate(RuntimeEnvironment.getApplication(), base, StandInBackend.API_PATH);
        // Logging out leaves the client with no token. That is what makes freshMainData in the
        // second test fail with the expired-login code.
        ZghlMClient.getInstance().logout();
    }

    @Test
    public void refusedCodeReachesOnErrorWithMessage() {
        ZghlMClient.getInstance().getLoginCode(Store.SEED_PHONE, "+86", listener);
        AppTestSupport.until(() -> results.size() == 1);
        String sent = StandInBackend.lastSmsCode(Store.SEED_PHONE);
        // The code is chosen so it can never match the one sent: "1111" when the sent code is
        // "0000", otherwise "0000".
        String wrong = sent.equals("0000") ? "1111" : "0000";

        ZghlMClient.getInstance().login(Store.SEED_PHONE, wrong, listener);
        AppTestSupport.until(() -> results.size() == 2);

        assertEquals("ok 200", results.get(0));
        assertEquals("error 1003 验证码错误", results.get(1));
        // A refused login must leave the token as the empty string.
        assertEquals("", ZghlMClient.getInstance().getAPPToken());
    }

    @Test
    public void expiredLoginAsksForReloginAndReportsError() {
        final List<String> mqtt = new ArrayList<>();
        // The relogin request reaches the app as a cmd on the MQTT listener, so recording cmd
        // values shows whether it was sent.
        ZghlMClient.getInstance().setMqttListener(new ZghlMqttListener() {
            @Override
            public void onConnectionStateChange(boolean isConnect, String msg) {
            }

            @Override
            public void onReceiveMessage(String cmd, String msg) {
                mqtt.add(cmd);
            }
        });

        ZghlMClient.getInstance().freshMainData(listener);
        AppTestSupport.until(() -> results.size() == 1);

        assertTrue(results.get(0), results.get(0).startsWith("error 1006 "));
        assertEquals("[need_relogin]", mqtt.toString());
        // The client is a singleton, so the listener is cleared to keep it out of later tests.
        ZghlMClient.getInstance().setMqttListener(null);
    }
}
