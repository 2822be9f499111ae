package com.dornenex.ximenli;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.ui.activity.CurveActivity;
import com.dornenex.ximenli.ui.fragment.CurveFragment;
import com.dornenex.ximenli.utils.ActivityManager;
import com.dornenex.ximenli.utils.SettingManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a fresh process per test, the launcher start, waiting for the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric keeps the app's static singletons from one test to the next, while each test gets
     * a new Application and data folder; dropping them makes each test start like a new process.
     */
    public static void freshProcess() {
        clear(SettingManager.class, "settingManager", "spf");
        clear(DBManager.class, "daoSession", "sqLiteDatabase", "devOpenHelper");
        ActivityManager.getInstance().finishAllActivity();
        clear(EventBus.class, "defaultInstance");
        clear(CurveFragment.class, "bType", "dateType");
        clear(CurveActivity.class, "bType");
        // a debounced ButterKnife click stays blocked until the looper runs its re-enable post
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        clear(LFBluetoothLeManager.class, "bleService", "listener", "registered", "device", "connected", "bindList", "bindStatus");
        DBManager.init(RuntimeEnvironment.getApplication());
        LFBluetoothLeManager.init(RuntimeEnvironment.getApplication());
    }

    private static void clear(Class<?> type, String... names) {
        try {
            for (String name : names) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Class<?> t = field.getType();
                field.set(null, t == boolean.class ? (Object) false : t.isPrimitive() ? (Object) 0 : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's launcher activity and follows the screens it opens until one stays. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                continue; // the system permission dialog, answered below
            }
            Activity started = Robolectric.buildActivity(activityClass(next), next).setup().get();
            if (started.getClass().getName().equals("com.yanzhenjie.permission.PermissionActivity")) {
                // The user taps "Allow" on the system's permission dialog.
                String[] asked = shadowOf(started).getLastRequestedPermission().requestedPermissions;
                shadowOf(app).grantPermissions(asked);
                started.onRequestPermissionsResult(shadowOf(started).getLastRequestedPermission().requestCode,
                        asked, new int[asked.length]);
                continue;
            }
            current = started;
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (replies from another thread arrive there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps and lets the main looper run, which also re-enables ButterKnife's click debouncing. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with that id on the screen. */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A step of a test that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step that has the test server mail a code and reads the code it printed for the e-mail. */
    public static String mailedCode(String email, Step step) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("code for " + Pattern.quote(email) + ": (\\d{6})").matcher(console.toString());
        assertTrue(code.find());
        return code.group(1);
    }
}
