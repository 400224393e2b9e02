/*
 * End-to-end Robolectric tests of the launch flow: the launcher's welcome screen shows the consent
 * dialog, fetches the online config from the stub server and opens GameAct, whether the answer
 * arrives, the request fails or the user disagrees. answerConsent drives one launch through
 * StartApp's helpers. Each test that needs the network starts the stub server, and stopServer
 * shuts it down after every test. Other tests build GameAct directly to check restoration and
 * touch reporting.
 */
package escape.room.adventure.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.utils.PrivacyHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Set only by tests that start the stub server; null otherwise.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // Stops at once so the next test can bind the same port.
            server.stop(0);
        }
    }

    private Activity answerConsent(int button) throws Exception {
        // Launches from the manifest's launcher intent; each test's fresh preferences hold no
        // consent, so the dialog shows.
        Activity welcome = StartApp.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Waits until the app starts an activity, whether the config fetch succeeded or failed,
        // then starts it.
        Activity game = StartApp.next();
        assertTrue(game instanceof GameAct);
        // The welcome screen must be finishing once it has handed on to the game.
        assertTrue(welcome.isFinishing());
        return game;
    }

    @Test
    public void agreeStoresConsentAndOpensGameAfterOnlineConfig() throws Exception {
        assertTrue(UserApp.curApp() instanceof GameApp);
        // The first SafeDK log must come from GameApp.onCreate.
        assertTrue(ShadowLog.getLogsForTag("SafeDK").get(0).msg.contains("GameApp;->onCreate"));
        server = StartApp.startServer();

        answerConsent(DialogInterface.BUTTON_POSITIVE);

        assertTrue(PrivacyHelper.Policy.isAgreed());
        // The init ran in this process, so the app no longer counts as restored.
        assertFalse(UserApp.curApp().isRestored());
        // The stub server's config sets enable_dbt_performance to "1", and that value must now be
        // stored.
        assertEquals("1", BaseActivityHelper.getOnlineConfigParams("enable_dbt_performance"));
    }

    @Test
    public void disagreeGoesOnUnstoredAndAsksAgain() throws Exception {
        server = StartApp.startServer();

        answerConsent(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(PrivacyHelper.Policy.isAgreed());
        StartApp.launch();
        // Disagreeing stored nothing, so a second launch shows the dialog again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void serverDownStillOpensGame() throws Exception {
        // No server runs, so the request fails; the game still opens and no config is stored.
        answerConsent(DialogInterface.BUTTON_POSITIVE);

        assertEquals("", BaseActivityHelper.getOnlineConfigParams("enable_dbt_performance"));
    }

    @Test
    public void finishingWelcomeOpensNothingOnFailure() throws Exception {
        PrivacyHelper.Policy.agree();
        // A server that takes the request and closes it unanswered once the welcome screen is finishing.
        try (ServerSocket socket = new ServerSocket(StartApp.serverPort(), 1, InetAddress.getLoopbackAddress())) {
            Activity welcome = StartApp.launch();
            welcome.finish();
            // Closing the accepted connection unanswered makes the request fail while the welcome
            // screen is finishing.
            socket.accept().close();
            // The failure path still calls setInitDone, which ends this wait.
            StartApp.idleUntil(() -> !UserApp.curApp().isRestored());
        }

        assertFalse(UserApp.curApp().isRestored());
        // A finishing welcome screen must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void gameOpenedWithoutWelcomeIsRestored() {
        // Building GameAct without the welcome screen skips init, so isRestored stays true.
        Robolectric.buildActivity(GameAct.class).setup();

        assertTrue(UserApp.curApp().isRestored());
    }

    @Test
    public void touchIsReportedAndDispatchResultComesBackUnchanged() {
        GameAct game = Robolectric.buildActivity(GameAct.class).setup().get();
        View content = game.findViewById(android.R.id.content);

        content.setOnTouchListener((view, event) -> true);
        // touch returns the AND of the down and up dispatch results, so a consuming listener gives
        // true.
        assertTrue(StartApp.touch(game, 100, 300));
        content.setOnTouchListener((view, event) -> false);
        assertFalse(StartApp.touch(game, 100, 300));

        // The touch must be logged under SafeDK with its action and coordinates.
        assertNotNull(ShadowLog.getLogsForTag("SafeDK").stream()
                .filter(item -> item.msg.equals("activityOnTouch org.coco2dx ACTION_DOWN at 100.0,300.0")).findFirst().orElse(null));
    }
}
