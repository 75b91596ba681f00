package com.fenlanor.community;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;

/** Shared steps of the community tests: finding and tapping views by text. */
final class CommunityTests {
    private CommunityTests() {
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
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls every list under root to its last row, so that row is laid out. */
    static void scrollToEnd(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            ((RecyclerView) root).scrollToPosition(((RecyclerView) root).getAdapter().getItemCount() - 1);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) root).getChildAt(i));
            }
        }
        AppTestSupport.idle();
    }

    /** Taps the shown row or button that carries this text (its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = text(root, text);
        assertTrue("no \"" + text + "\" on screen", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }
}
