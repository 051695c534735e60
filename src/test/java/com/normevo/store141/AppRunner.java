package com.normevo.store141;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's host (not a test): launches the app from SplashActivity against the back end
 * and takes the steps given in -Dsteps, separated by ';': tap:TEXT or tap:@id/name, type:KEY=TEXT,
 * menu:ID_NAME, back, wait:MS, start:NAME (an activity of com.normevo.store141.activities). After the
 * launch and after each step it prints the screen's texts and saves a screenshot under target/screens;
 * it ends when the app's last screen finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    int shot;

    @Test
    public void run() throws Exception {
        if (!"false".equals(System.getProperty("backend"))) {
            AppHarness.server();
        }
        AppHarness app = new AppHarness().launch();
        app.idle(4000);
        show(app, "launch");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.substring(verb.length()).replaceFirst("^:", "");
            switch (verb) {
                case "tap": app.tap(arg); break;
                case "type":
                    int eq = arg.indexOf('=');
                    app.type(eq < 0 ? null : arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                case "menu": app.menu(arg); break;
                case "back": app.back(); break;
                case "wait": app.idle(Long.parseLong(arg)); break;
                case "start": // as `am start` does for an intent naming the activity
                    String name = "com.normevo.store141.activities." + arg;
                    app.start(Class.forName(name).asSubclass(Activity.class), new Intent().setClassName(app.activity(), name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                    break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            app.idle(2500);
            if (app.activity().isFinishing()) { // the last screen finished: on a device the app has closed
                System.out.println("== " + step + " -> app closed");
                break;
            }
            show(app, step);
        }
    }

    void show(AppHarness app, String step) throws Exception {
        String name = app.activity().getClass().getSimpleName();
        File file = new File("target/screens", String.format("%02d-%s.png", shot++, name));
        app.screenshot(file);
        System.out.println("== " + step + " -> " + name + (app.dialog() != null ? " (dialog)" : "") + " [" + file + "]");
        for (String text : app.texts()) {
            System.out.println("  " + text);
        }
    }
}
