/*
 * Tests the player for a camera message's video. The simulator serves three encrypted JPEG
 * pictures at a media address, and the message cloud holds the matching message. The page is
 * opened with the address and key joined by @, plus the title and the message id. It loads a
 * thumbnail per picture and runs the pictures while showing their time. It stops on a picked
 * picture, and on delete it finishes with the message id in its result.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.camera.standin.CameraSimulator;
import com.tuya.smart.camera.standin.MessageVideoFrames;
import com.tuya.smart.home.sdk.TuyaMessageCloud;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.tuya.smart.ipc.messagecenter.view.CameraCarouselView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** A camera message's video: its pictures run one after another, one can be picked, the message deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageVideoTest {

    /**
     * Used both to encrypt the pictures and, appended to the address, to let the page decrypt
     * them, so the two uses must match.
     */
    private static final String KEY = "0123456789abcdef";

    /** a small JPEG picture of one grey */
    private static byte[] picture(int n) throws IOException {
        // 16x9 image in which only pixel (0, 0) is set, to n * 0x101010 with equal red, green and
        // blue: n = 2 gives 0x202020, so the pictures differ only in that pixel.
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, n * 0x101010);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void videoMessageShowsItsPicturesAndIsDeleted() throws IOException {
        DeviceBean camera = CameraPreviewTest.camera();
        String url = "https://media.invalid/" + camera.getDevId() + "/alarm1";
        // The three pictures are encrypted together with KEY and served at url.
        CameraSimulator.addMedia(camera.getDevId(), url,
                MessageVideoFrames.encrypt(Arrays.asList(picture(1), picture(2), picture(3)), KEY));
        MessageBean message = TuyaMessageCloud.getInstance().addMessage(MessageType.MSG_REPORT, camera.getDevId(), "Motion", "Door camera");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraMJEPGActivity.class)
                .putExtra("message_media_url", url + "@" + KEY)
                .putExtra("message_media_title", "Motion")
                .putExtra("message_media_id", message.getId());
        CameraMJEPGActivity page = AppTestSupport.launch(CameraMJEPGActivity.class, intent);
        RecyclerView thumbnails = page.findViewById(R.id.rv_images);
        // Three thumbnails, one per picture.
        AppTestSupport.until(() -> thumbnails.getAdapter().getItemCount() == 3);

        CameraCarouselView carousel = page.findViewById(R.id.ccv_content_image);
        TextView time = page.findViewById(R.id.tv_image_item_date);
        assertTrue(carousel.isPlaying());
        // The time follows the picture index as seconds: 00:00 on the first picture, 00:01 after
        // one second, and 00:02 once the third (index 2) is picked.
        assertEquals("00:00", time.getText().toString());
        AppTestSupport.advance(1000);
        assertEquals("00:01", time.getText().toString());

        // picking the third picture stops the run on it
        thumbnails.measure(0, 0);
        thumbnails.layout(0, 0, 1080, 200);
        thumbnails.getChildAt(2).performClick();
        // Two more seconds pass, yet the carousel stays stopped on index 2.
        AppTestSupport.advance(2000);
        assertFalse(carousel.isPlaying());
        assertEquals("00:02", time.getText().toString());

        // Delete must empty the message cloud and finish the page with RESULT_CANCELED and the
        // message id under "id".
        page.findViewById(R.id.album_delete).performClick();
        AppTestSupport.until(page::isFinishing);
        assertTrue(TuyaMessageCloud.getInstance().all().isEmpty());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(message.getId(), shadowOf(page).getResultIntent().getStringExtra("id"));
    }
}
