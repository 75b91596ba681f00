/*
 * Drives the app under Robolectric, with every started screen kept in the launched list.
 * startStandIns has to run first in each test: it lets the last test's requests finish, writes the
 * settings, destroys the screens in launched, clears singleton fields and resets both data
 * sources, in that order. launch records each controller, next and nextStarted turn the app's
 * started intents into launched screens, and idle, advance and until step the main looper, which
 * runs only when these are called. screen reads back the visible texts.
 */
package com.fenlanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.fenlanor.bluetoothlock.locks.DoorManagerFragment;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.community.home.ZGApplyKeyFragment;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGKeyFragment;
import com.fenlanor.community.home.ZGLoginActivity;
import com.fenlanor.community.home.ZGMineFragment;
import com.fenlanor.community.home.ZGServiceFragment;
import com.fenlanor.openui.R;
import com.fenlanor.openui.dialog.DialogProgress;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import standin.backend.StandInBackend;
import standin.backend.Store;

/**
 * Runs the app as Android does, on the stand-ins: the manifest's Application, activities launched by
 * intent and followed as the app starts them. Test classes run with
 * {@code @LazyApplication(LazyLoad.ON)} so that {@link #startStandIns()} can point the app at the
 * stand-ins (the {@code base_url} and {@code upload_host} settings in {@code debug_sp}) before the
 * Application is created.
 */
public final class AppTestSupport {
    /**
     * writePreference puts the settings under a data directory named from this, so it must be the
     * app's own id for the app to find the file.
     */
    public static final String PACKAGE = "com.fenlanor.xiaozhishenghuo";
    /**
     * Every controller launch built, in order. close leaves entries in place; only startStandIns
     * clears the list, after trying to destroy each one.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Starts the stand-ins (fresh data) and writes their address into the app's debug_sp settings.
     * An earlier test's requests in this process are let finish (their answers handled) and the
     * screens it left open are closed first, so that none of it reaches this test's screens.
     */
    public static String startStandIns() {
        String baseUrl = StandInBackend.start();
        // Comes before the screens are destroyed and the data reset, so replies to an earlier
        // test's requests reach that test's live screens, not this test's fresh state.
        settle();
        // the backend stand-in is the upload server too (UploadRoutes)
        writePreference("debug_sp", "base_url", baseUrl, "upload_host", baseUrl.replace("http://", ""));
        // Goes over every screen an earlier test launched, including ones close already ended; a
        // controller that fails to run pause, stop and destroy again throws, and the loop moves
        // on.
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        launched.clear();
        // Only a static field whose type is its own class is cleared (see forgetSingletons), so a
        // class missing from this list keeps its instance into the next test.
        forgetSingletons(ZGApplyKeyFragment.class, ZGKeyFragment.class, ZGServiceFragment.class, ZGMineFragment.class,
                DoorManagerFragment.class, TransitCenter.class);
        // Both data resets come after settle and after the screens close, so neither a late reply
        // nor a closing screen writes into the fresh data.
        StandInBackend.reset();
        TuyaCloud.getInstance().reset();
        return baseUrl;
    }

    /** Waits until the app has no request under way and has handled the answers. */
    private static void settle() {
        // The dispatcher counts the calls of OkGo's own OkHttpClient only; requests sent through
        // any other client are not waited for.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Loops because handling a reply on the main looper can start another request; it ends
        // only when idling has left nothing running or queued, and each until can still fail after
        // 30 s.
        do {
            until(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
            idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /**
     * A new process starts without the app's singletons; tests share one, so the ones that hold an
     * earlier test's screens or files (the home tabs, the offline queue's database) are dropped.
     */
    private static void forgetSingletons(Class<?>... classes) {
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                // Matches exact types, e.g. a static TransitCenter field inside TransitCenter; a
                // field declared as a supertype, an interface or a holder object is left alone.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == c) {
                    try {
                        // setAccessible opens private fields, but a static final field still
                        // refuses set with IllegalAccessException, which ends the test as
                        // IllegalStateException.
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * Logs the seed user in through the login screen (phone, the SMS code the stand-in sent, the
     * agreement ticked) and returns the home screen it opens, once the main data has loaded.
     */
    public static ZGHomeActivity logIn() {
        ZGLoginActivity login = launch(ZGLoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(Store.SEED_PHONE);
        // The tap makes the app request a code; until keeps idling the looper while that request
        // runs on another thread, until lastSmsCode has one for the seed phone.
        login.findViewById(R.id.text_login_get_code).performClick();
        until(() -> StandInBackend.lastSmsCode(Store.SEED_PHONE) != null);
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText(StandInBackend.lastSmsCode(Store.SEED_PHONE));
        ((CheckBox) login.findViewById(R.id.rg_check_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks that the login reply was handled; only then is the home
        // intent there for next to take.
        until(login::isFinishing);
        Activity home = next();
        // Fails with what did open, e.g. "login opened null" when the app started nothing.
        if (!(home instanceof ZGHomeActivity)) {
            throw new AssertionError("login opened " + home);
        }
        // Ready means the tab bar has its buttons and no DialogProgress shows on any screen, the
        // same check Screens.loading makes.
        until(() -> ((ViewGroup) home.findViewById(R.id.radio_group)).getChildCount() > 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogProgress && d.isShowing()));
        return (ZGHomeActivity) home;
    }

    /** Selects the home tab with this label (a string resource). */
    public static void tab(ZGHomeActivity home, int label) {
        ViewGroup tabs = home.findViewById(R.id.radio_group);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            // Exact match between the label's string and the button text; the first equal tab
            // wins, and every child is cast to RadioButton, so another child type throws
            // ClassCastException.
            if (home.getString(label).contentEquals(tab.getText())) {
                // Checks the button rather than clicking it; idle then runs the main-looper work
                // that set off.
                tab.setChecked(true);
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + home.getString(label));
    }

    /** Writes string settings (key, value, key, value...) as the app's SharedPreferences file holds them; before the app starts. */
    public static void writePreference(String file, String... keysAndValues) {
        try {
            // The file goes to Robolectric's temp directory under PACKAGE-dataDir/shared_prefs,
            // named after file, e.g. debug_sp.xml.
            Path dir = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
            Files.createDirectories(dir);
            StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
            // Reads pairs, index 0 a key, 1 its value, 2 the next key; an odd count throws
            // ArrayIndexOutOfBoundsException at the last key. Keys and values go in without XML
            // escaping, so they must hold no <, > or &.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                xml.append("    <string name=\"").append(keysAndValues[i]).append("\">").append(keysAndValues[i + 1]).append("</string>\n");
            }
            // Replaces the whole file, so settings from an earlier write to the same file are
            // gone.
            Files.write(dir.resolve(file + ".xml"), xml.append("</map>\n").toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the screen with an explicit intent to its own class, as a direct launch rather than
     * one the app started.
     */
    public static <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // The controller is recorded before setup, so startStandIns can still tear it down if
        // setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        launched.add(controller);
        // setup runs create, start, postCreate, resume and visible, so the returned activity is on
        // screen; idle then runs what it posted while starting.
        T started = controller.setup().get();
        idle();
        return started;
    }

    /** Ends a launched screen as Android does once it is left for good: paused, stopped, destroyed. */
    public static void close(Activity activity) {
        // Matches by identity and ends every controller holding the activity, but leaves them in
        // launched, so startStandIns tries to end them again later.
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                idle();
            }
        }
    }

    /** The activity the app started last (from any screen), launched; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        // getNextStartedActivity consumes the intent, so each started activity is launched at most
        // once; nextStarted only peeks.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component, such as one started by action alone, is consumed and
        // gives null, just like an empty queue.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // The class must be on the test classpath; a missing one turns into
            // IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start a screen (after a network answer or a message), then launches it. */
    public static Activity nextStarted() {
        // Peeks without consuming, so next still finds the intent; fails after until's 30 s when
        // nothing is started.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Signs this phone's user in to the smart-home cloud stand-in and makes a home with these rooms. */
    public static HomeBean cloudHome(String phone, List<String> rooms) {
        // Every call uses country code 86 and the password pw; an error throws AssertionError from
        // inside the callback.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", phone, "pw", false, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long id) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        // Relies on the answer being posted to the main looper for idle to run; nothing waits
        // longer than that.
        idle();
        // A one-element array lets the anonymous callback hand its result out.
        HomeBean[] home = new HomeBean[1];
        // Creates a home named Home with longitude and latitude 0 and an empty place name.
        TuyaHomeSdk.getHomeManagerInstance().createHome("Home", 0, 0, "", rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        // Null if onSuccess had not run by the time idle returned.
        return home[0];
    }

    /** Runs the main looper's due tasks. */
    public static void idle() {
        // Runs only the tasks already due at the current looper time; delayed ones wait for
        // advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on by the given time, running what falls due. */
    public static void advance(long millis) {
        // Moves the looper clock on, e.g. advance(2000) runs a task posted with a 1500 ms delay
        // but not one posted with 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    public static void until(BooleanSupplier condition) {
        // The limit is 30 000 ms of wall-clock time, while idle leaves looper time where it is, so
        // delayed tasks don't run during the wait.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Idles before each check, so work already posted counts, and a condition that holds
            // at once returns without sleeping.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The 20 ms pause gives other threads, such as network replies, time to post back
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set before failing, so callers can still see it.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** What the screen shows: the activity's name, then each text that is on screen. */
    public static String screen(Activity activity) {
        // Begins with a line like "== ZGHomeActivity ==", then one line per text, depth first from
        // the decor view.
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append(" ==\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is invisible or gone hides its whole subtree, including children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is checked before TextView because it extends it; it prints its text, or its
        // hint when the text is empty, in brackets, so [] means both are empty.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            CharSequence shown = edit.getText().length() > 0 ? edit.getText() : edit.getHint();
            out.append("[").append(shown == null ? "" : shown).append("]\n");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and others trimmed, so " 12 " prints as 12.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        // Any ViewGroup, even one that printed a text of its own, is then walked child by child in
        // index order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
