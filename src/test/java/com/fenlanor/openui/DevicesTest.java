/*
 * Drives the door-opening and NFC-writing screens end to end under Robolectric, starting from a
 * logged-in home screen. setUp declares NFC hardware and the NFC system feature and grants the
 * Bluetooth and location permissions, all before logIn, so every screen opened later finds them in
 * place. The Bluetooth tests feed ACTION_FOUND and ACTION_PAIRING_REQUEST broadcasts into the open
 * screen. They then talk to it through the two streams of the shadow RFCOMM socket, using Java
 * object serialization in both directions. The NFC test delivers tag intents by calling
 * onNewIntent directly and reads each outcome from the latest toast or dialog.
 */
package com.fenlanor.openui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenlanor.AppTestSupport;
import com.fenlanor.Screens;
import com.fenlanor.community.home.ZGHomeActivity;
import com.fenlanor.community.home.ZGKeyFragment;
import com.fenlanor.community.home.ZGMineFragment;
import com.fenlanor.community.mine.ApplicationAdditionActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.ui.services.BluetoothOpenDoorActivity;
import com.fenlanor.openui.ui.services.NFCActivity;
import com.fenlanor.openui.ui.services.bluetoothUtil.BluetoothClientConnThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Opening a door over classic Bluetooth and writing an NFC tag, on Robolectric's Bluetooth and NFC. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DevicesTest {
    /**
     * Only the NFC test navigates from this home activity; the Bluetooth tests reach the key tab
     * through the fragment's static instance.
     */
    private ZGHomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // Both the adapter shadow and the package manager are told NFC exists, so the NFC test's
        // NfcAdapter.getDefaultAdapter call has an adapter whose enabled activity it can inspect.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        // Granted on the application's shadow, so permission checks made by any activity started
        // afterwards see these as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home = AppTestSupport.logIn();
    }

    @Test
    public void theDoorFoundOverBluetoothGetsThePasswordAndOpens() throws Exception {
        // The key tab's Bluetooth entry opens BluetoothOpenDoorActivity, which Screens.next
        // returns as the newest started screen.
        ZGKeyFragment.getInstance2().getView().findViewById(R.id.text_create_bluetooth).performClick();
        BluetoothOpenDoorActivity open = Screens.next(BluetoothOpenDoorActivity.class);
        String password = ZghlMClient.getInstance().getDoorPassword();
        // The screen splits the client's door password across boxes; the first box holds its first
        // four characters, so a password "12345678" would show "1234" here.
        assertEquals(password.substring(0, 4), ((TextView) open.findViewById(R.id.text_code_1)).getText().toString());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isEnabled());
        // Discovery is checked only after 5000 ms of simulated time have run, not right after the
        // screen opens.
        AppTestSupport.advance(5000);
        assertTrue(adapter.isDiscovering());

        // a phone nearby is passed over, the door's controller is taken
        BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(phone).setName("Pixel");
        // The phone is broadcast first under a name unlike the door's, so the test shows the
        // screen skips non-matching devices instead of taking the first one found.
        open.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        BluetoothDevice door = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(door).setName("acs-door-01");
        open.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, door));
        // Lets the queued broadcasts be handled before the test looks up the socket the app
        // connects with.
        AppTestSupport.idle();
        // Robolectric hands every caller the one socket
        android.bluetooth.BluetoothSocket socket = door.createRfcommSocketToServiceRecord(BluetoothClientConnThread.SERIAL_PORT);
        // Waiting for the connection message means the app has already written to the socket, so
        // the blocking read below has data to read.
        AppTestSupport.until(() -> ((TextView) open.findViewById(R.id.clientSendEditText)).getText().toString()
                .contains(open.getString(R.string.bluetoothconnection)));
        // Reading with ObjectInputStream matches the app's object encoding; the first object is
        // the whole password, not only the four characters shown.
        ObjectInputStream fromApp = new ObjectInputStream(shadowOf(socket).getOutputStreamSink());
        assertEquals(password, fromApp.readObject());

        // Replies travel the other way through the input stream feeder; the String "ok" is what
        // the screen reports as a successful opening.
        ObjectOutputStream toApp = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
        toApp.writeObject("ok");
        toApp.flush();
        AppTestSupport.until(() -> ((TextView) open.findViewById(R.id.clientSendEditText)).getText().toString()
                .contains(open.getString(R.string.open_succ)));
        // Three more seconds of simulated time give the screen time to finish itself after the
        // success message.
        AppTestSupport.advance(3000);
        assertTrue(open.isFinishing());
    }

    @Test
    public void onlyTheDoorIsPairedAndAReplyThatIsNotTextEndsTheConnection() throws Exception {
        ZGKeyFragment.getInstance2().getView().findViewById(R.id.text_create_bluetooth).performClick();
        BluetoothOpenDoorActivity open = Screens.next(BluetoothOpenDoorActivity.class);
        AppTestSupport.advance(5000);
        BluetoothDevice door = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(door).setName("acs-door-01");
        open.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, door));
        AppTestSupport.idle();
        // a phone nearby asks to pair while the app connects to the door
        BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        // Both pairing requests arrive while the app connects, phone first; the assertions show
        // only the door gets a confirmation (TRUE) and the phone's stays unset (null).
        for (BluetoothDevice asking : new BluetoothDevice[] {phone, door}) {
            open.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, asking));
        }
        AppTestSupport.idle();
        assertNull(shadowOf(phone).getPairingConfirmation());
        assertEquals(Boolean.TRUE, shadowOf(door).getPairingConfirmation());

        android.bluetooth.BluetoothSocket socket = door.createRfcommSocketToServiceRecord(BluetoothClientConnThread.SERIAL_PORT);
        TextView log = open.findViewById(R.id.clientSendEditText);
        AppTestSupport.until(() -> log.getText().toString().contains(open.getString(R.string.bluetoothconnection)));
        ObjectOutputStream toApp = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
        // writeObject(1) sends an Integer rather than a String, and the log then shows the
        // connection failure text, so a reply of the wrong type ends the connection.
        toApp.writeObject(1);
        toApp.flush();
        AppTestSupport.until(() -> log.getText().toString().contains(open.getString(R.string.bluetoothconnectionfailure)));
    }

    @Test
    public void theNfcScreenWaitsForATagOnceThereIsTextAndNamesAnUnsupportedTag() {
        // The NFC writer is reached through the mine tab, the application-addition row and that
        // screen's NFC entry.
        AppTestSupport.tab(home, R.string.mine);
        Screens.tap(Screens.row(ZGMineFragment.getInstance3().getView().findViewById(R.id.recy_mine),
                home.getString(R.string.applicationaddition)), home.getString(R.string.applicationaddition));
        ApplicationAdditionActivity addition = Screens.next(ApplicationAdditionActivity.class);
        addition.findViewById(R.id.relat_nfc).performClick();
        NFCActivity nfc = Screens.next(NFCActivity.class);
        // tags are dispatched to this screen while it is in front
        assertEquals(nfc, shadowOf(NfcAdapter.getDefaultAdapter(nfc)).getEnabledActivity());

        // The same tag intent is delivered twice, once before and once after text is entered, so
        // only the content field differs between the two outcomes.
        Intent discovered = new Intent(nfc, NFCActivity.class).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
        // Tapping write with an empty content field only shows a toast; the tag delivered next
        // gets a second toast instead of a write attempt.
        nfc.findViewById(R.id.xieru).performClick();
        AppTestSupport.idle();
        assertEquals("您得先输入需要写入的数据！", ShadowToast.getTextOfLatestToast());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(nfc, discovered);
        assertEquals("请输入您要写入标签的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) nfc.findViewById(R.id.content_edit)).setText("gate0001");
        nfc.findViewById(R.id.xieru).performClick();
        // With text entered, tapping write shows a dialog, the waiting state that the next
        // delivered tag answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Robolectric's tag has no NFC service behind it: the app names it unsupported
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(nfc, discovered);
        AppTestSupport.idle();
        assertEquals("Tag不支持NDEF", ShadowToast.getTextOfLatestToast());
    }
}
