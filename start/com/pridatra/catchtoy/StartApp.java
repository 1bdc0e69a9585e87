/*
 * Drives the app without a device: a StandInServer is started once for the class, its base URL is
 * stored through PreferenceHelper, and TabMainActivity is then built with Robolectric on a 360x640
 * dp screen. After each activity is set up, the main looper is pumped for a while so posted work
 * and server replies can land. The visible texts of the activity and its showing dialogs are then
 * printed, and any activity it started is built next, for at most five hops. The last screen
 * reached is drawn into a PNG file, which the native graphics mode lets render real pixels.
 */
package com.pridatra.catchtoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.helper.PreferenceHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;

import standin.StandInServer;

/** Start: the stand-in server, then the launcher screen under Robolectric; prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StandInServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer();
        // Port 0 asks the OS for any free port, so the run still starts when 8090 is busy.
        url = server.start(portFree(8090) ? 8090 : 0);
        System.out.println("stand-in server: " + url);
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void start() throws Exception {
        // Saved before the activity is built, because setup() below already runs its create, start
        // and resume callbacks.
        PreferenceHelper.getInstance().saveServerUrl(url);
        Activity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        settle(3000);
        show(activity);
        // At most five follow-up screens, so a chain of activities that keep launching each other
        // cannot loop forever.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Starts made through the application context are recorded on the application's
                // shadow, not the activity's, so both are checked.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An implicit intent has no component to build, so the walk stops there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> cls =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so the new activity sees its extras.
            activity = Robolectric.buildActivity(cls, next).setup().get();
            settle(2000);
            show(activity);
        }
        screenshot(activity.getWindow().getDecorView());
    }

    private static boolean portFree(int port) {
        // Binding succeeds only when nothing holds the port; the socket is closed at once so the
        // server can take it.
        try (ServerSocket s = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each round runs every task queued on the main looper, then sleeps 50 ms so background
     * threads can post more; 3000 ms gives about 60 rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        // Dialogs shown earlier stay in this list, so dismissed ones are filtered out by
        // isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("  == dialog:");
                printTexts(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and line breaks are flattened so each text prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(View root) throws IOException {
        // Falls back to 480x800 when the view was never laid out and reports a size of 0.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the background first so unpainted areas come out white rather than transparent.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File out = new File(System.getProperty("build.dir", "target"), "screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
