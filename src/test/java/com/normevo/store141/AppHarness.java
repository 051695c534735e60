package com.normevo.store141;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.normevo.store141.activities.SplashActivity;
import com.normevo.store141.services.ShopifyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: starts the back end, binds ShopifyService,
 * creates each activity the app starts, runs the main looper while the app's threads work, hands
 * results back, and acts as the user's fingers (tap, type, menu, back).
 */
public class AppHarness {
    /** The back end's port: 8141 as the backend_url setting says, or -Dbackend.port with -Dbackend.url. */
    public static final int PORT = Integer.getInteger("backend.port", 8141);
    static StoreServer server;

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app sent to other apps, in order. */
    public final List<Intent> outside = new ArrayList<>();
    CharSequence lastToast;

    /** Starts the back end once per JVM and reloads its seed. */
    public static StoreServer server() {
        try {
            if (server == null) {
                server = StoreServer.start(PORT);
            }
            server.reset();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /** Launches SplashActivity as the launcher does. */
    public AppHarness launch() {
        bind();
        return start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), -1);
    }

    /**
     * Forgets the singletons of an earlier test's application, and lets every activity's
     * bindService reach ShopifyService.
     */
    public AppHarness bind() {
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        MainMenuTypeThree.shouldRefresh = false;
        MainMenuTypeThree.refreshTarget = "";
        MainMenuTypeThree.refreshCategories = false;
        Application app = RuntimeEnvironment.getApplication();
        ShopifyService service = Robolectric.buildService(ShopifyService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShopifyService.class),
                service.onBind(new Intent(app, ShopifyService.class)));
        // As on a device, unbindService does not call onServiceDisconnected (the app's connection unbinds there again).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return this;
    }

    static final String[] SINGLETONS = {"com.normevo.store141.feature.AppFeatureManager",
            "plobalapps.android.baselib.helpers.AppHelper", "plobalapps.android.baselib.network.NetworkManager",
            "plobalapps.android.baselib.network.ConnectivityChecker", "plobalapps.android.baselib.helper.UserStore",
            "plobalapps.android.baselib.utils.DataManager"};

    public AppHarness start(Class<? extends Activity> cls, Intent intent, int requestCode) {
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
        return this;
    }

    ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return top().get();
    }

    /** Runs the looper and the app's threads for the given time, following started and finished activities. */
    public AppHarness idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs until the condition holds, at most 20 s. */
    public boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs until the screen shows the text, at most 20 s. */
    public boolean untilText(String text) {
        return until(() -> findText(text) != null);
    }

    void step() {
        // The simulated clock moves with the wall clock, so delayed posts (picasso, typing delays) run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("[toast] " + toast);
        }
        Activity current = activity();
        ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
        if (started != null) {
            try {
                Class<?> cls = Class.forName(started.intent.getComponent().getClassName());
                start(cls.asSubclass(Activity.class), started.intent, started.requestCode);
            } catch (ClassNotFoundException | NullPointerException e) {
                // An intent for another app (share chooser, dialler, store page): kept, not started.
                outside.add(started.intent);
                System.out.println("[intent] " + describe(started.intent));
            }
        } else if (current.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            done.pause().stop().destroy();
            if (requestCode >= 0) {
                shadowOf(activity()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            }
            top().restart().resume();
        }
        // A screen that finished under another (the splash before the main menu) leaves the stack too.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                requestCodes.remove(i);
                stack.remove(i).destroy();
            }
        }
    }

    /** An intent no screen of the app takes (share, call, store page): its action, data and extras, and a chooser's inner intent. */
    static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.toUri(0) + (inner != null ? " " + inner.toUri(0) : "");
    }

    public List<Activity> history() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    /** The dialog on top of the screen, if one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** The visible texts of the screen (and of its dialog), in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), out);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A visible view whose text equals the given one (or, failing that, contains it), or with the id @id/name. */
    public View find(String key) {
        if (key.startsWith("@id/")) {
            int id = activity().getResources().getIdentifier(key.substring(4), "id", activity().getPackageName());
            View view = root().findViewById(id);
            return view != null ? view : activity().findViewById(id);
        }
        View view = findText(key);
        return view;
    }

    public View findText(String text) {
        return findText(text, false);
    }

    /**
     * A visible view whose text equals the given one (or, failing that, contains it); with
     * control, among those it takes one that a tap reaches (a clickable view or a list row) before a plain label.
     */
    View findText(String text, boolean control) {
        List<View> views = new ArrayList<>();
        if (dialog() != null) {
            views(dialog().getWindow().getDecorView(), views);
        }
        views(activity().getWindow().getDecorView(), views);
        for (boolean exact : new boolean[] {true, false}) {
            View label = null;
            for (View v : views) {
                String shown = v instanceof TextView ? ((TextView) v).getText().toString() : null;
                if (shown != null && (exact ? shown.trim().equalsIgnoreCase(text) : shown.toLowerCase().contains(text.toLowerCase()))) {
                    if (!control || target(v) != null) {
                        return v;
                    }
                    label = label != null ? label : v;
                }
            }
            if (label != null) {
                return label;
            }
        }
        return null;
    }

    static void views(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view as a finger would (a control with the text before a plain label): the nearest clickable view, or the list row that holds it. */
    public AppHarness tap(String key) {
        View view = key.startsWith("@id/") ? find(key) : findText(key, true);
        if (view == null) {
            throw new AssertionError("nothing to tap: " + key + " on " + texts());
        }
        tap(view);
        return idle(300);
    }

    public void tap(View view) {
        View v = target(view);
        if (v == null) {
            view.performClick();
        } else if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            if (list instanceof ExpandableListView) {
                ((ExpandableListView) list).performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        } else {
            v.performClick();
        }
    }

    /** The view a tap on this one reaches: the nearest clickable view or the list row that holds it; null for a plain label. */
    static View target(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView || v.isClickable() && v.isEnabled() || v.hasOnClickListeners()) {
                return v;
            }
        }
        return null;
    }

    /** Types into the field with the given key (@id/name, hint, then text), or the focused field. */
    public AppHarness type(String key, String text) {
        View view = key == null ? activity().getCurrentFocus() : null;
        if (key != null && !key.startsWith("@id/")) {
            List<View> views = new ArrayList<>();
            views(root(), views);
            for (View v : views) {
                if (v instanceof EditText && ((EditText) v).getHint() != null
                        && ((EditText) v).getHint().toString().equalsIgnoreCase(key)) {
                    view = v;
                    break;
                }
            }
        }
        if (view == null && key != null) {
            view = find(key);
        }
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field: " + key);
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        return idle(300);
    }

    public AppHarness menu(String idName) {
        int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
        shadowOf(activity()).clickMenuItem(id);
        return idle(300);
    }

    public AppHarness back() {
        if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            activity().onBackPressed();
        }
        return idle(300);
    }

    /** Draws the screen (and its dialog) at 480x800 into a PNG file. */
    public void screenshot(File file) throws Exception {
        View decor = root();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
