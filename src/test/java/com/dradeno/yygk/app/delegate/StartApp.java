/*
 * The main method and the start test share the server only through the yygk.server system
 * property, which main sets before JUnitCore runs the class, so the booted application sees it.
 * The test follows at most two activity hops, each found by polling the main looper for the next
 * started intent, and renders the screen it built last. Failure traces are printed, the server is
 * stopped, and the exit status reports the result.
 */
package com.dradeno.yygk.app.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Boots the app the way Android does, in Robolectric, against the stand-in server: MyApplication and the
 * launcher activity from the manifest, then the screen the splash hands over to. Prints that screen and saves
 * it as target/start-screen.png. Not part of the test run (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("yygk.server", server.url());
        // JUnitCore runs the class in this same JVM under RobolectricTestRunner, so the property
        // set just above is already in place when the application boots.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Exit status 0 only when every test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Hop 0 is the launcher and hop 1 whatever it started; the loop also ends early when a
        // screen starts nothing within the wait, so screen is always the last activity built.
        for (int hop = 0; hop < 2 && intent != null; hop++) {
            // The class comes from the intent's component name by reflection, hence the unchecked
            // cast and the annotation on the method.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started " + type.getSimpleName() + (hop == 0 ? " (launcher)" : ""));
            // Reset so the wait below runs until this screen starts something or 60 polls of 50 ms
            // (about 3 s) have passed.
            intent = null;
            // the splash hands over from a background thread after about a second; replies arrive the same way
            for (int i = 0; i < 60 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen reached: " + screen.getClass().getName());
        printTexts(root);
        // Measured and laid out by hand at a fixed 480 by 800, the same size as the bitmap, so the
        // drawing fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels come out because the class runs in Robolectric's native graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints shown, non-empty TextViews in tree order; children of hidden
     * groups are still visited but print nothing, since isShown also checks every ancestor.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
