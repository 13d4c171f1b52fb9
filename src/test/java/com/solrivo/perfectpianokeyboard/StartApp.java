/*
 * A command-line entry point that runs the app's start in Robolectric outside a test suite. main
 * hands the nested Run class to JUnitCore. Run starts Splash_Activity, waits for the screen it
 * launches, and builds that screen visible. It then prints the tree of visible views with their
 * ids and texts, and draws the window into a PNG. The exit code is 0 only if the run succeeded, so
 * scripts can check it.
 */
package com.solrivo.perfectpianokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: Splash_Activity, then the screen it starts
 * (Main_Activity). Prints the ids and texts of the visible views and writes target/start/main.png.
 * Run by `mvn test-compile exec:exec@start`.
 */
public class StartApp {

    public static void main(String[] args) {
        // Failures are printed as full stack traces, because JUnitCore run this way prints no
        // report of its own.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            // Returns null if the splash starts nothing within about five seconds. The next line
            // would then throw.
            Intent next = StartTest.nextStarted(splash);
            System.out.println("Splash_Activity started " + next.getComponent().getClassName());
            // The screen's class is loaded from the intent's component name, so the run follows
            // wherever the splash leads.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(type, next).setup().visible().get();
            View root = main.getWindow().getDecorView();
            print(root, "");
            // NATIVE graphics mode makes the draw produce real pixels. The bitmap has the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/main.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        }

        private static void print(View view, String indent) {
            // An invisible view and all its children are left out of the printout.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Views without an id show no "#name". Only TextViews and their subclasses show their
            // text in quotes. Each level of depth adds two spaces of indent.
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
