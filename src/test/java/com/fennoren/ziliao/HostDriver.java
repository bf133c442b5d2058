/*
 * Robolectric test that plays the phone for the whole app. The runner Phone starts the local
 * AppServer and points the app's addresses at it before the app loads; the single test, play,
 * launches the manifest's launcher activity and runs the step file line by line. The driver keeps
 * its own stack of Screen entries: launch imitates Android's launch modes and flags, settle moves
 * the clock on in frame slices while picking up started and finished activities, and endFinished
 * delivers results and resumes the screen below. roots, find and print all work on the top
 * activity's windows, and every step ends with settle and print.
 */
package com.fennoren.ziliao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host driver: plays the phone for the app under Robolectric. It starts the app from the
 * launcher the manifest names, follows the activities the app starts and finishes, and plays the
 * steps of the file given as -Dsteps=FILE, one a line ('#' starts a comment):
 * <pre>
 *   tap ID [N]         taps the view with that id name (the N-th one shown, from 1)
 *   type ID TEXT       types TEXT into the view with that id name
 *   sms ID ACCOUNT     types the code the server stand-in last sent to ACCOUNT (the phone's SMS)
 *   back               presses the back key
 *   wait MS            lets MS milliseconds pass
 *   screenshot FILE    draws the screen into a PNG file
 * </pre>
 * After each step it prints the activity on top and the texts it shows. The app server stand-in
 * runs on loopback, and the app's server address (system property ziliao.server.url) points at
 * it, unless that property is given; so do the app's asset address (ziliao.assets.url), OSS
 * endpoint (ziliao.oss.url) and OSS key pair (ziliao.oss.key.id, ziliao.oss.key.secret).
 * <p>
 * Run only by name: mvn -q -B test -Dtest=HostDriver -Dsteps=FILE
 */
@RunWith(HostDriver.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostDriver {

    /** Time a step is given to settle: replies of the server, posted tasks, started screens. */
    private static final long SETTLE_MS = 500;

    /**
     * Starts the server stand-in and sets the app's server address before the app loads; bound
     * services are created as on a phone.
     */
    public static class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /** The port of the server the runners start (afresh for each class): the app's ApiUrls keep the first URL for the JVM. */
        private static int port;

        @Override
        protected Class<?>[] getExtraShadows(org.junit.runners.model.FrameworkMethod method) {
            // Adds NumericAddresses to Robolectric's own shadows for every test method.
            return new Class<?>[]{NumericAddresses.class};
        }

        /**
         * ButterKnife turns clicks back on from a task it posts after each click; a test (of any
         * class) that ended before that task ran left them off for the next one.
         */
        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method,
                java.lang.reflect.Method bootstrappedMethod) throws Throwable {
            // What the last test's background threads (replies, the live service) posted to the
            // main looper after its end would run while this test's application is being made: a
            // frame of an old screen, with no application yet.
            sandbox.bootstrappedClass(org.robolectric.shadows.ShadowPausedLooper.class).getMethod("resetLoopers").invoke(null);
            // super.beforeTest prepares the test's application, so the loopers are reset before it
            // and the ButterKnife and RxJava settings are applied after it, in the prepared
            // sandbox.
            super.beforeTest(sandbox, method, bootstrappedMethod);
            // The sandbox's copy of the class is used, because the app runs on classes the sandbox
            // loads separately from the runner's; the field is static, hence the null target.
            java.lang.reflect.Field enabled = sandbox.bootstrappedClass(butterknife.internal.DebouncingOnClickListener.class)
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The app's start tasks run on RxJava threads and may fail after a test has ended (its
            // context torn down); their errors go to the log, not to the crash reporter's handler,
            // which ends the process and every test class after it.
            Class<?> consumer = sandbox.bootstrappedClass(io.reactivex.functions.Consumer.class);
            // Consumer is built as a dynamic proxy of the sandbox's interface, since a lambda of
            // the runner's Consumer type would not match the sandbox's setErrorHandler parameter.
            Object log = java.lang.reflect.Proxy.newProxyInstance(consumer.getClassLoader(), new Class<?>[]{consumer},
                    (proxy, m, args) -> {
                        if (!"accept".equals(m.getName())) {
                            // Only accept does work: hashCode and equals behave by identity, and
                            // toString gets a fixed label, so the proxy never returns null where a
                            // value is expected.
                            return m.getName().equals("hashCode") ? System.identityHashCode(proxy) : m.getName().equals("equals") ? proxy == args[0] : "rx error log";
                        }
                        ((Throwable) args[0]).printStackTrace();
                        return null;
                    });
            sandbox.bootstrappedClass(io.reactivex.plugins.RxJavaPlugins.class).getMethod("setErrorHandler", consumer).invoke(null, log);
        }

        /**
         * The test's windows are closed when it ends, as they close with the app on a phone: a
         * window left open took a frame that the old app asked for while the next test's
         * application was being made, and its layout listener (ImmersionBar's) failed there on
         * the missing application.
         */
        @Override
        protected void afterTest(org.junit.runners.model.FrameworkMethod method, java.lang.reflect.Method bootstrappedMethod) {
            try {
                // The test ran in the sandbox loader, so WindowManagerGlobal and View are looked
                // up there to reach the windows the app really opened.
                ClassLoader sandboxLoader = bootstrappedMethod.getDeclaringClass().getClassLoader();
                Class<?> global = sandboxLoader.loadClass("android.view.WindowManagerGlobal");
                Object windows = global.getMethod("getInstance").invoke(null);
                java.lang.reflect.Method removeView = global.getMethod("removeView", sandboxLoader.loadClass("android.view.View"), boolean.class);
                // The names are taken as an array first, then each named root is removed; true
                // asks for immediate removal rather than a posted one.
                for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows)) {
                    removeView.invoke(windows, global.getMethod("getRootView", String.class).invoke(windows, name), true);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            super.afterTest(method, bootstrappedMethod);
        }

        @Override
        public void run(RunNotifier notifier) {
            // Example: with no ziliao.server.url given, the first class starts the server and
            // records its port. The next class sees the property set but port != 0, so it starts
            // the server again on that same port and the URL the app kept stays valid. A URL given
            // on the command line leaves port 0, so no server starts and the given one is used.
            boolean ownServer = System.getProperty("ziliao.server.url") == null || port != 0;
            // bindService creates the service and hands on its binder, as Android does.
            System.setProperty("robolectric.bindRealServices", "true");
            try {
                if (ownServer) {
                    // start gets the remembered port, which is 0 before the first start; the port
                    // actually used is read back from the returned URL.
                    String url = AppServer.start(port);
                    port = java.net.URI.create(url).getPort();
                    System.setProperty("ziliao.server.url", url);
                    // The app's assets and OSS go to the stand-in too; OSS by a host name, as the SDK
                    // sends to a numeric address only with a Host header, which the app doesn't give.
                    System.setProperty("ziliao.assets.url", url + "assets/");
                    System.setProperty("ziliao.oss.url", "http://localhost:" + port + "/");
                    System.setProperty("ziliao.oss.key.id", "stand-in-key-id");
                    System.setProperty("ziliao.oss.key.secret", "stand-in-key-secret");
                    System.out.println("app server stand-in at " + url);
                }
                super.run(notifier);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            } finally {
                // Only a server this runner started is stopped and reset, after all tests of its
                // class.
                if (ownServer) {
                    AppServer.stop();
                    AppServer.reset();
                }
            }
        }
    }

    /**
     * A numeric address is parsed, not looked up, as on a phone: Robolectric's own resolves any
     * host name, so the OSS SDK took the name "localhost" for an IP address.
     */
    @org.robolectric.annotation.Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
    public static class NumericAddresses {
        @org.robolectric.annotation.Implementation
        protected static java.net.InetAddress parseNumericAddressNoThrow(String address) {
            try {
                return address.matches("[0-9.]+|\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.]*]?") ? java.net.InetAddress.getByName(address) : null;
            } catch (java.net.UnknownHostException e) {
                return null;
            }
        }
    }

    /** An activity as the driver keeps it: its controller, who started it and for what result. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        /**
         * The screen on top when this one was launched; its result goes there if that screen is
         * still on the stack.
         */
        Screen caller;
        Intent intent;
        /**
         * -1 marks a screen started without a request for a result; endFinished delivers results
         * only for codes of 0 or more.
         */
        int requestCode = -1;

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void play() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null) {
            throw new IllegalArgumentException("no steps: run with -Dsteps=FILE");
        }
        List<String> lines = Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        // Frames come with the clock, one a vsync, as on a phone (not all at once when idling).
        ShadowChoreographer.setPaused(true);

        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest names several launcher activities, the first one resolved is used.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        ActivityInfo launcher = launchers.get(0).activityInfo;
        // NEW_TASK marks this as a launcher start; launch only acts on it together with
        // CLEAR_TASK.
        main.setComponent(new ComponentName(launcher.packageName, launcher.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(main, -1);
        System.out.println("== start");
        settle(SETTLE_MS);
        print();

        for (String line : lines) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("== " + step);
            // A limit of 3 keeps spaces inside the last field: "type input hello world" splits
            // into type, input and "hello world".
            String[] w = step.split("\\s+", 3);
            switch (w[0]) {
                case "tap":
                    // N counts from 1 over the views find returns, those in sight first.
                    View v = find(w[1], w.length > 2 ? Integer.parseInt(w[2].trim()) : 1);
                    // Climbs to the nearest clickable ancestor, as a finger on a label inside a
                    // clickable row clicks the row; with no clickable ancestor the climb stops at
                    // the window root, which is then clicked.
                    while (!v.isClickable() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                    break;
                case "type":
                    View field = find(w[1], 1);
                    // Focus comes first, so focus-change listeners run before the text changes; a
                    // view that is not a TextView ends the run with a ClassCastException.
                    field.requestFocus();
                    ((TextView) field).setText(w.length > 2 ? w[2] : "");
                    break;
                case "sms":
                    // The phone reads its SMS: the code the server stand-in last sent to the account.
                    View box = find(w[1], 1);
                    box.requestFocus();
                    ((TextView) box).setText(com.fennoren.ziliao.jobs.Server.code(w[2].trim()));
                    break;
                case "back":
                    // The key goes to the topmost window, so an open dialog or popup handles back
                    // before the activity; both down and up are sent, as a key press delivers
                    // both.
                    View root = roots().isEmpty() ? null : roots().get(roots().size() - 1);
                    if (root != null) {
                        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                    break;
                case "wait":
                    // A wait settles for the given time, and the step then settles SETTLE_MS more,
                    // like any other step.
                    settle(Long.parseLong(w[1]));
                    break;
                case "screenshot":
                    // Cut from the whole step rather than taken from the split, so a file path may
                    // contain spaces.
                    screenshot(new File(step.substring("screenshot".length()).trim()));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            settle(SETTLE_MS);
            print();
        }
    }

    // ---- activities, as Android starts and ends them

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.getComponent();
        // An intent without a component is resolved through the package manager; if nothing
        // resolves, it is only reported and the stack is left as it is.
        if (component == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("   (no activity of the app handles " + intent + ")");
                return;
            }
            component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        ActivityInfo info = pm.getActivityInfo(component, 0);
        int flags = intent.getFlags();
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // singleTask and singleInstance reuse an existing instance by clearing whatever is above
        // it, so they count as clear-top here.
        boolean clearTop = singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;

        Screen existing = null;
        // The loop keeps the last match, the topmost instance of that class.
        for (Screen s : stack) {
            if (s.activity().getClass().getName().equals(component.getClassName())) {
                existing = s;
            }
        }
        // Every screen is finished, but they leave the stack only at the next endFinished;
        // meanwhile the new screen is pushed above them.
        if (clearTask) {
            for (Screen s : stack) {
                s.activity().finish();
            }
        } else if (existing != null && (clearTop || (singleTop && existing == top()))) {
            for (int i = stack.indexOf(existing) + 1; i < stack.size(); i++) {
                stack.get(i).activity().finish();
            }
            // Screens above are ended before newIntent, so the reused screen is back on top when
            // it receives the intent.
            endFinished();
            existing.controller.newIntent(intent);
            return;
        }

        Screen caller = top();
        if (caller != null) {
            // Order as on Android: the caller pauses, the new screen is created and resumed, then
            // the caller stops.
            caller.controller.pause();
        }
        Screen s = new Screen();
        s.caller = caller;
        s.intent = intent;
        s.requestCode = requestCode;
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate and resume and makes the window visible; the intent
        // is copied with the resolved component set.
        s.controller = Robolectric.buildActivity(cls, new Intent(intent).setComponent(component)).setup();
        stack.add(s);
        if (caller != null) {
            caller.controller.stop();
        }
    }

    /** Ends the finished activities; the one that comes on top gets its result and resumes. */
    private void endFinished() {
        // Walks from the top down, so removing an entry never shifts the ones still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing()) {
                continue;
            }
            boolean wasTop = s == top();
            stack.remove(i);
            if (wasTop) {
                // Only the top screen is still resumed; the others were stopped when they were
                // covered.
                s.controller.pause();
            }
            ShadowActivity shadow = shadowOf(s.activity());
            // A result goes back only when one was requested and the caller has not been removed
            // itself; receiveResult gets the intent the screen was started with to match it to the
            // request.
            if (s.requestCode >= 0 && stack.contains(s.caller)) {
                shadowOf(s.caller.activity()).receiveResult(s.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && top() != null) {
                // The uncovered screen restarts and resumes, then regains window focus, as after a
                // screen closes on a phone.
                top().controller.restart().resume().windowFocusChanged(true);
            }
            // The finished screen is stopped and destroyed only after the one below has resumed,
            // matching Android's order.
            s.controller.stop().destroy();
        }
    }

    /**
     * Lets ms milliseconds pass for the app, in slices of a frame: the clock moves on, the main
     * looper runs what is due, background threads (server replies) get the time for real, and the
     * activities started and finished meanwhile are followed.
     */
    private void settle(long ms) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long passed = 0;
        while (true) {
            looper.idle();
            ShadowActivity.IntentForResult started;
            // A screen can start another while it is being created, so launching repeats until the
            // top screen has nothing pending.
            while (top() != null && (started = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
                launch(started.intent, started.requestCode);
                looper.idle();
            }
            endFinished();
            if (passed >= ms) {
                break;
            }
            // Slices of 16 ms, about one frame: 500 ms becomes 31 slices of 16 and a last one of
            // 4. With ms 0 the loop runs the pending work once and stops.
            long slice = Math.min(16, ms - passed);
            Thread.sleep(slice);
            looper.idleFor(slice, TimeUnit.MILLISECONDS);
            passed += slice;
        }
    }

    // ---- the screen: the top activity's windows (its own, its dialogs, their popups)

    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Screen top = top();
        if (top == null) {
            return roots;
        }
        View decor = top.activity().getWindow().getDecorView();
        Set<IBinder> tokens = new HashSet<>();
        // Dialogs carry the activity's window token in their LayoutParams, so the attribute token
        // and the decor's attached token together mark the activity's windows.
        tokens.add(top.activity().getWindow().getAttributes().token);
        tokens.add(decor.getWindowToken());
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        // Copied from the window manager's private list of root views, which holds them in the
        // order the windows were added.
        List<View> views = new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        for (View v : views) {
            if (v == decor || (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && tokens.contains(((WindowManager.LayoutParams) v.getLayoutParams()).token))) {
                if (v.getVisibility() == View.VISIBLE) {
                    roots.add(v);
                }
                // A matched window's own token is added too, so a popup anchored in a dialog is
                // found when it comes later in the list; a hidden window still passes its token
                // on.
                tokens.add(v.getWindowToken());
            }
        }
        if (!roots.contains(decor)) {
            // The decor always comes first, even when hidden, since screenshot takes its size from
            // the first root.
            roots.add(0, decor);
        }
        return roots;
    }

    /**
     * The n-th view shown with that id name that a finger can reach: in the topmost windows down
     * to the first touch-modal one; views in sight come first.
     */
    private View find(String idName, int n) {
        Context app = RuntimeEnvironment.getApplication();
        // The app's ids are tried first, then the platform's, for views such as the buttons of
        // system dialogs.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        List<View> inSight = new ArrayList<>();
        List<View> shown = new ArrayList<>();
        List<View> roots = roots();
        // Searches from the topmost window down and stops after the first one that does not let
        // touches through.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            collect(root, id, inSight, shown);
            // A touch-modal window (a dialog) takes every touch: the windows below get none.
            int flags = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                break;
            }
        }
        // Views in sight are numbered first, then the shown ones outside the visible area: with
        // one of each, n = 2 picks the one out of sight.
        inSight.addAll(shown);
        if (inSight.size() < n) {
            throw new IllegalStateException("no view " + idName + (n > 1 ? " #" + n : "") + " on the screen");
        }
        return inSight.get(n - 1);
    }

    private void collect(View v, int id, List<View> inSight, List<View> shown) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // getGlobalVisibleRect is false when no part of the view is on screen, for example
        // scrolled out or clipped, which files it under shown instead of in sight.
        if (v.getId() == id) {
            (v.getGlobalVisibleRect(new Rect()) ? inSight : shown).add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, inSight, shown);
            }
        }
    }

    private void print() {
        Screen top = top();
        System.out.println("   on top: " + (top == null ? "(none)" : top.activity().getClass().getName()));
        for (View root : roots()) {
            printTexts(root);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toastsSeen carries over between prints, so each toast is printed once, after the step
        // that showed it.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("   toast: " + shadowOf(toasts.get(toastsSeen)).getTextOfLatestToast());
        }
        System.out.flush();
    }

    private void printTexts(View v) {
        // Unlike collect, this skips views that are off screen, together with their children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            // Empty text falls back to the hint only for an EditText, shown in parentheses; other
            // empty views print nothing.
            String shown = text != null && text.length() > 0 ? text.toString()
                    : v instanceof EditText && t.getHint() != null ? "(" + t.getHint() + ")" : null;
            if (shown != null) {
                // Views without a positive id are named by their class instead.
                String name = v.getId() != View.NO_ID && v.getId() > 0 ? idName(v) : v.getClass().getSimpleName();
                System.out.println("   [" + name + "] " + shown.replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // An id missing from the resources, such as a generated one, throws
            // Resources.NotFoundException, a RuntimeException, and falls back to the class name.
            return v.getClass().getSimpleName();
        }
    }

    /** Draws the windows as the window manager places them, dimming behind the dialogs. */
    private void screenshot(File file) throws Exception {
        List<View> roots = roots();
        View decor = roots.get(0);
        int w = decor.getWidth();
        int h = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            Rect frame = new Rect(0, 0, w, h);
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim is drawn over everything painted so far, before the dialog itself:
                    // dimAmount 0.6 gives alpha 153.
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                // Places the window on the screen by its gravity and x/y offsets, as the window
                // manager does; without LayoutParams the frame stays the full screen at 0,0.
                Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, frame);
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }
}
