/*
 * Checks the share-way chooser and the QQ sign-in entry point under Robolectric. The first test
 * builds the chooser dialog from ShareToolHelper's items on a bare activity and lays its
 * RecyclerView out by hand so that rows exist. It then reads the row labels, taps Copy and checks
 * both the reported type and the clipboard. Last, it launches the More type directly and checks
 * that a system chooser intent was started. The second test calls qqLogin with a listener that
 * records each callback as a string, so one assertion covers which callback fired and how often.
 */
package com.tuya.smart.sharemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sharemanager.constant.ShareType;
import com.tuya.smart.sharemanager.ui.ShareToolHelper;
import com.tuya.smart.sharemanager.ui.ShareUIManager;
import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;
import com.tuya.smart.socialloginmanager.SocialLoginPluginManager;

import com.fenlanor.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** Sharing an invitation through the share chooser, and QQ sign-in through its plugin. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareAndSocialTest {

    @Before
    public void setUp() {
        // Runs ahead of the getApplication call below; with LazyLoad.ON on the class, that first
        // call is what creates the application, so startStandIns always comes before it.
        AppTestSupport.startStandIns();
        RuntimeEnvironment.getApplication(); // the app starts as on a phone
    }

    /**
     * Depth-first search: returns the view itself when it is a RecyclerView, otherwise the first
     * one found among its children in child order, or null when the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChooserListsTheWaysAndCopyPutsTheInvitationOnTheClipboard() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ShareType> picked = new ArrayList<>();
        // The callback both records the tapped type and launches it with the invitation text, so
        // one tap is checked twice: in picked and on the clipboard.
        Dialog dialog = ShareUIManager.INSTANCE.getShareWayChooseDialog(activity, ShareToolHelper.INSTANCE.getShareTypeItems(false), type -> {
            picked.add(type);
            ShareToolHelper.INSTANCE.launchSharePlatform(activity, type, "Join my home: 1234");
        });
        RecyclerView list = findList(dialog.getWindow().getDecorView());
        // Raw ints used as measure specs carry mode UNSPECIFIED; measuring and laying out here is
        // what gives the list row views for getChildAt to read.
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(com.tuya.smart.sharemanager.ui.R.id.tv_share_name)).getText().toString());
        }
        // Row order follows getShareTypeItems(false); the tap on index 2 below relies on Copy
        // being third.
        assertEquals(List.of("App account", "SMS", "Copy", "More"), names);

        list.getChildAt(2).performClick();
        // Lets the work that the click posted to the main looper run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(List.of(ShareType.TYPE_COPY), picked);
        assertEquals("Join my home: 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShareToolHelper.INSTANCE.launchSharePlatform(activity, ShareType.TYPE_MORE, "Join my home: 1234");
        // Robolectric records started activities instead of showing them; this takes the next
        // recorded intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void qqSignInReportsThatQqIsNotHere() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> result = new ArrayList<>();
        SocialLoginPluginManager.getQQLoginInstance().qqLogin(activity, "1100000", "all", new ITuyaSocialLoginListener() {
            @Override
            public void onSuccess(String openId, String accessToken) {
                result.add("success");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                result.add("failure " + errorCode);
            }

            @Override
            public void onCancel() {
                result.add("cancel");
            }
        });
        // Nothing is idled after qqLogin, so the single failure has to reach the listener during
        // the call itself.
        assertEquals(List.of("failure -6"), result);
        assertTrue(!SocialLoginPluginManager.getQQLoginInstance().isQQSessionValid());
    }
}
