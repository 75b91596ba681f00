package com.fenlanor.openui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlanor.AppTestSupport;
import com.fenlanor.openui.dialog.DialogProgress;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the app-screen tests: finding and tapping views by text, following screens. */
final class OpenUiTests {
    private OpenUiTests() {
    }

    /** The shown view whose text is exactly this, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this kind under root, or null. */
    static <T extends View> T find(View root, Class<T> kind) {
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list, scrolled until a row with this text is laid out. */
    static androidx.recyclerview.widget.RecyclerView row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; text(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
        }
        return list;
    }

    static boolean shows(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown view that carries this text (its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = text(root, text);
        assertTrue("no \"" + text + "\" on screen", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }

    static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The next screen the app started, checked to be of this kind. */
    static <T extends Activity> T next(Class<T> kind) {
        Activity next = AppTestSupport.next();
        assertTrue(String.valueOf(next), kind.isInstance(next));
        return kind.cast(next);
    }

    /** Whether the app's progress dialog is showing. */
    static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogProgress && d.isShowing());
    }

    /** Waits until no dialog shows and the screen shows this text. */
    /** Whether a progress dialog shows over this screen. */
    static boolean loading(Activity screen) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != screen) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            return d instanceof DialogProgress && d.isShowing() && c == screen;
        });
    }

    static void loaded(Activity screen, String shown) {
        try {
            AppTestSupport.until(() -> !loading(screen) && shows(screen, shown));
        } catch (AssertionError e) {
            StringBuilder dialogs = new StringBuilder();
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).forEach(d -> dialogs.append(d).append(' '));
            throw new AssertionError("no \"" + shown + "\"; dialogs: " + dialogs + "\n" + AppTestSupport.screen(screen));
        }
    }

    /** Waits for the shown dialog that holds a view with this id (the app's dialogs show a moment later). */
    static android.app.Dialog dialog(int viewId) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        AppTestSupport.until(() -> {
            found[0] = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && d.findViewById(viewId) != null).reduce((a, b) -> b).orElse(null);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits until the app has no request under way and has handled the answers, so that nothing of
     * this test reaches the next one's screens.
     */
    static void settle() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            AppTestSupport.until(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
            AppTestSupport.idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        AppTestSupport.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
