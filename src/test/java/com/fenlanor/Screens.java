/*
 * Finds views by exact text or by type with depth-first searches, taps them, and waits on progress
 * dialogs, dialogs and toasts; it also answers the photo picker. Every step runs the main looper
 * through AppTestSupport.idle or waits with AppTestSupport.until, so each wait fails after that
 * method's 30 s wall-clock limit.
 */
package com.fenlanor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.openui.dialog.DialogProgress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Steps the app-screen tests share: finding and tapping views by text, following screens and dialogs. */
public final class Screens {
    private Screens() {
    }

    /** The shown view whose text is exactly this, or null. */
    public static TextView text(View root, String text) {
        // Invisible subtrees are skipped, as in AppTestSupport.texts, so a hidden match is never
        // returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact, case-sensitive and untrimmed, unlike the trimmed lines screen prints; the first
        // match in depth-first order wins.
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
    public static <T extends View> T find(View root, Class<T> kind) {
        // Unlike text, this checks no visibility, so a hidden view of the kind can be returned;
        // root itself counts.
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
    public static RecyclerView row(RecyclerView list, String text) {
        // Scrolls to positions 0, 1, 2 and on, stopping as soon as the text is laid out or every
        // row has been tried. The list is returned either way, so callers must check for the row
        // themselves, and a list without an adapter throws NullPointerException.
        for (int i = 0; text(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
        }
        return list;
    }

    /** Scrolls every list under root to its last row, so that row is laid out. */
    public static void scrollToEnd(View root) {
        // A RecyclerView ends the descent on its branch, so lists nested in it are not scrolled;
        // one without an adapter is walked like a plain ViewGroup.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            ((RecyclerView) root).scrollToPosition(((RecyclerView) root).getAdapter().getItemCount() - 1);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) root).getChildAt(i));
            }
        }
        // Every recursive call idles too, so layout runs after each list and each group.
        AppTestSupport.idle();
    }

    public static boolean shows(Activity screen, String text) {
        // Searches from the activity's decor view, so views in a dialog's own window are not
        // found.
        return text(screen.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown view that carries this text (its nearest clickable parent). */
    public static void tap(View root, String text) {
        View view = text(root, text);
        // Fails with the text in the message when no visible view matches.
        assertTrue("no \"" + text + "\" on screen", view != null);
        // Climbs to the nearest clickable ancestor, e.g. a label inside a clickable row taps the
        // row; if none is clickable, the topmost View reached is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The next screen the app started, checked to be of this kind. */
    public static <T extends Activity> T next(Class<T> kind) {
        // When nothing was started, next is null and the assertion fails with the message null.
        Activity next = AppTestSupport.next();
        assertTrue(String.valueOf(next), kind.isInstance(next));
        return kind.cast(next);
    }

    /** Whether the app's progress dialog is showing. */
    public static boolean loading() {
        // Counts a showing DialogProgress from any screen, including one an earlier screen left
        // open.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogProgress && d.isShowing());
    }

    /** Whether a progress dialog shows over this screen. */
    public static boolean loading(Activity screen) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
            Context c = d.getContext();
            // Unwraps the dialog's context through base contexts, e.g. a ContextThemeWrapper
            // around the activity, and stops at the screen; a dialog built on the application
            // context never matches.
            while (c instanceof ContextWrapper && c != screen) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            return d instanceof DialogProgress && d.isShowing() && c == screen;
        });
    }

    /** Waits until no progress dialog shows over the screen and it shows this text. */
    public static void loaded(Activity screen, String shown) {
        try {
            AppTestSupport.until(() -> !loading(screen) && shows(screen, shown));
        } catch (AssertionError e) {
            // The timeout is thrown again with the showing dialogs and the screen's texts, so a
            // failure shows what was there instead.
            StringBuilder dialogs = new StringBuilder();
            ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).forEach(d -> dialogs.append(d).append(' '));
            throw new AssertionError("no \"" + shown + "\"; dialogs: " + dialogs + "\n" + AppTestSupport.screen(screen));
        }
    }

    /** Waits for the shown dialog that holds a view with this id (the app's dialogs show a moment later). */
    public static Dialog dialog(int viewId) {
        Dialog[] found = new Dialog[1];
        AppTestSupport.until(() -> {
            // Of all showing dialogs holding the id, reduce keeps the last in ShadowDialog's list,
            // so a newer dialog wins over an older one still open.
            found[0] = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && d.findViewById(viewId) != null).reduce((a, b) -> b).orElse(null);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Answers the photo album the screen opened (the multi-image selector) with one chosen photo, a
     * small JPEG in the app's files.
     */
    public static void choosePhoto(Activity screen) {
        // Treats whichever started intent comes next as the album request and consumes it, so next
        // won't launch the picker.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A nanoTime name keeps photos from repeated calls apart.
        File photo = new File(screen.getFilesDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap at JPEG quality 80 gives a small file that still decodes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<String> chosen = new ArrayList<>(List.of(photo.getPath()));
        // Delivers RESULT_OK with the path list under select_result to the screen, as a returning
        // picker would; idle then runs what the screen does with it.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        AppTestSupport.idle();
    }

    /** Waits for the toast with this text. */
    public static void toast(String text) {
        // Only the latest toast is compared, so one replaced by a newer toast before a check is
        // missed; with no toast yet, String.valueOf gives the text null.
        AppTestSupport.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
