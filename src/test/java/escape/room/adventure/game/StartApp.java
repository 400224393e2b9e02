/*
 * Drives the app as a scripted session inside Robolectric and prints what a user would see. run
 * reads steps from the app system property, starts the stub server unless a step says offline,
 * launches the launcher activity and then, step by step, answers the consent dialog or sends a
 * touch. After each step, show or printLogs prints the screen, the dialog, a new toast and new log
 * lines, using two static counters so each item prints once. AppTest and DeviceUtilsTest share the
 * static helpers: serverPort and startServer take the port from the manifest's config host, launch
 * and next start activities, idleUntil pumps the main looper and touch sends a tap.
 */
package escape.room.adventure.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.common.common.net.ServerUrlHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The start: runs the stub server, then the app as Android would, doing the user's part given in
 * -Dapp: "agree" or "disagree", touches as x,y, and "offline" to leave the server stopped.
 * Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Upper bound for idleUntil, 10 seconds; on timeout it returns without failing.
     */
    private static final long WAIT_MS = 10000;
    /**
     * Tags of framework logs left out of the printout.
     */
    private static final Set<String> FRAMEWORK_TAGS = Set.of("LifecycleMonitor", "OverlayConfig", "WindowOnBackDispatcher");
    /**
     * Index of the first log not yet printed; it is static, so it carries over between steps.
     */
    private static int logsShown;
    /**
     * Toast count already reported, so show prints only a new toast.
     */
    private static int toastsShown;

    @Test
    public void run() throws Exception {
        // Defaults to "agree"; for example -Dapp="disagree 100,300" gives the steps disagree and
        // 100,300.
        String[] steps = System.getProperty("app", "agree").trim().split("\\s+");
        // Any step containing offline leaves the server null, so the config request fails.
        HttpServer server = String.join(" ", steps).contains("offline") ? null : startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Activity screen = launch();
            show(screen);
            for (String step : steps) {
                if (step.equals("agree") || step.equals("disagree")) {
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    // A consent step with no dialog showing, such as after consent was stored, is
                    // skipped.
                    if (dialog == null || !dialog.isShowing()) {
                        continue;
                    }
                    System.out.println("user: " + step);
                    dialog.getButton(step.equals("agree") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                    // Answering ends the welcome screen, so the next started activity becomes the
                    // current screen.
                    screen = next();
                    show(screen);
                } else if (step.contains(",")) {
                    String[] xy = step.split(",");
                    System.out.println("user: touch at " + step + ", dispatched: " + touch(screen, Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
                    printLogs();
                }
            }
        } finally {
            // A delay of zero stops the server at once.
            if (server != null) {
                server.stop(0);
            }
        }
    }

    /** Prints the screen, its dialog and the latest toast, and what the app logged since the last step. */
    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            // Reads the message text from the dialog's standard message view.
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + message.getText()
                    + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // Only a toast newer than the last printed one is shown.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        printLogs();
    }

    private static void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Advances the shared index past each item, printed or not, so filtered framework lines
        // are never revisited.
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (!FRAMEWORK_TAGS.contains(item.tag)) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
    }

    /** The port of the server host that the manifest names. */
    public static int serverPort() {
        // Port of the config host URL from the manifest; URI.getPort gives -1 when the URL has no
        // explicit port.
        return URI.create(ServerUrlHelper.getInstance().getHost("config")).getPort();
    }

    public static HttpServer startServer() throws Exception {
        // Binds the stub server on that port, where the app's config requests go.
        return StubServer.start(serverPort());
    }

    /** Starts the launcher activity from the manifest's intent filter. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent from the manifest, the same one Android uses to start the app.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Waits for the app to start an activity, then starts it. */
    public static Activity next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pumps the looper until an activity start is queued, for example by a Volley callback.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return start(shadowOf(app).getNextStartedActivity());
    }

    public static Activity start(Intent intent) throws Exception {
        // The class named by the intent's component; asSubclass throws ClassCastException for a
        // non-activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its onCreate runs here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, so that network answers arrive. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        // Sleeps 10 ms so network threads can answer, then runs queued main-thread tasks, where
        // Volley delivers its callbacks.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static boolean touch(Activity screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        // The non-short-circuit AND dispatches the up even when the down returns false; the result
        // is true only if both are.
        return screen.dispatchTouchEvent(down) & screen.dispatchTouchEvent(up);
    }
}
