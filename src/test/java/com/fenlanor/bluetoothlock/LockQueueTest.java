/*
 * Checks the offline queue. With LockRoutes down, making a keypad password still writes it to the
 * lock, shows the lock_nonet toast, and stores the failed upload in DbService_NoNet as a POST.
 * Once the backend is back, closing and relaunching the home screen sends the queued request until
 * the queue is empty.
 */
package com.fenlanor.bluetoothlock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenlanor.AppTestSupport;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.locks.PasswordActivity;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.community.home.ZGHomeActivity;
import com.ttlock.bl.sdk.api.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.backend.LockRoutes;
import standin.backend.StandInBackend;

/** A change made on the lock while the server is out of reach is queued and sent when the app starts again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LockQueueTest {

    @Test
    public void aPasswordMadeWhileTheServerIsDownReachesItLater() {
        Activity home = LockFlow.loggedIn();
        SimulatedLock lock = SimulatedLock.nearby().get(0);
        LockFlow.addLock(lock, "前门");
        Activity room = LockFlow.lockPage("前门");
        LockFlow.click(room, room.getString(R.string.password_lock));
        PasswordActivity passwords = (PasswordActivity) AppTestSupport.next();

        LockRoutes.setDown(true);
        passwords.findViewById(R.id.password_btn).performClick();
        AppTestSupport.until(() -> passwords.getString(R.string.lock_nonet).equals(LockFlow.toast()));
        // The code exists on the lock even though the server call failed, and exactly one request
        // is queued.
        assertEquals(1, lock.getPasscodes().size());
        List<NoNetRequest> queued = new DbService_NoNet(passwords).getNoNetRequestList();
        assertEquals(1, queued.size());
        assertEquals("POST", queued.get(0).getRequesttype());

        LockRoutes.setDown(false);
        AppTestSupport.close(home);
        AppTestSupport.launch(ZGHomeActivity.class);
        AppTestSupport.until(() -> new DbService_NoNet(passwords).getNoNetRequestList().isEmpty());
        // There are two POST /lockpassword entries, the attempt made while the backend was down
        // and the replay, so the request log records refused calls too.
        assertEquals(2, StandInBackend.requests().stream().filter("POST /lockpassword"::equals).count());
    }
}
