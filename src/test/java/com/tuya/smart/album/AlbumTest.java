/*
 * Robolectric tests that run the album screen over one folder holding three small jpg files and a
 * text file. photos() rebuilds the folder before each test with set modification times, open()
 * launches the album on it and waits for the list to fill and lay out, and confirm() presses the
 * confirm button of the newest dialog. Each test clicks rows and then checks the folder on disk.
 */
package com.tuya.smart.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenlanor.AppTestSupport;
import com.tuya.smart.album.activity.AlbumActivity;
import com.tuya.smart.album.activity.AlbumContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The local album: the photos of the app's folders by day, the viewer, and deleting. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Rebuilt under the app's files directory before every test; the tests read it afterwards to
     * see which photos were deleted.
     */
    private File folder;

    @Before
    public void photos() throws IOException {
        // Fresco is set up only when it has not been already, so a later test in the same process
        // does not initialize it a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera/album");
        folder.mkdirs();
        long day = 24 * 3600 * 1000L;
        for (int i = 0; i < 3; i++) {
            File photo = new File(folder, "snap" + i + ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            // snap0 and snap1 are one second apart and snap2 comes a day plus two seconds after
            // snap0, so the list has two day groups with snap2 alone in the newer one.
            photo.setLastModified(1_700_000_000_000L + (i == 2 ? day : 0) + i * 1000L);
        }
        // A non-image file: the wait for five rows in open(), two headers and three photos, shows
        // it is not listed.
        new File(folder, "notes.txt").createNewFile();
    }

    private AlbumActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_ABSOLUTE_PATHS, new String[]{folder.getPath()});
        intent.putExtra(AlbumActivity.EXTRA_SUPPORT_DOWNLOAD, true);
        AlbumActivity album = AppTestSupport.launch(AlbumActivity.class, intent);
        RecyclerView list = album.findViewById(R.id.album_list);
        // The rows arrive later, so the helper polls until all five are there.
        AppTestSupport.until(() -> list.getAdapter().getItemCount() == 5);
        // An explicit measure and a 1080 by 3000 layout make the list create its row views, which
        // the tests reach through getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return album;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is taken first, then 600 ms of scheduled work runs before its confirm button
        // is clicked.
        AppTestSupport.advance(600);
        dialog.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm).performClick();
    }

    @Test
    public void albumListsPhotosByDayAndTheViewerDeletesOne() {
        AlbumActivity album = open();
        RecyclerView list = album.findViewById(R.id.album_list);
        // newest first: the later day's header, its photo, the earlier day's header, two photos
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(2));

        // Child 1 is snap2, the only photo of the newer day, so that is the file the viewer
        // deletes.
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performClick();
        Activity viewer = AppTestSupport.next();
        assertTrue(viewer instanceof AlbumContentActivity);
        viewer.findViewById(R.id.album_delete).performClick();
        confirm();
        // Deletion finishes later, so the test waits for it; snap0 surviving shows only the viewed
        // photo went.
        AppTestSupport.until(() -> !new File(folder, "snap2.jpg").exists());
        assertTrue(new File(folder, "snap0.jpg").exists());
    }

    @Test
    public void selectingAllAndDeletingEmptiesTheAlbum() {
        AlbumActivity album = open();
        RecyclerView list = album.findViewById(R.id.album_list);
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performLongClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.delete_files).getVisibility());
        album.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        album.findViewById(R.id.delete_files).performClick();
        confirm();
        // Only jpg files are counted, since notes.txt stays in the folder.
        AppTestSupport.until(() -> folder.listFiles((d, n) -> n.endsWith(".jpg")).length == 0);
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_empty).getVisibility());
        assertFalse(new File(folder, "snap1.jpg").exists());
    }

    @Test
    public void downloadingAPhotoGoneFromItsFolderSaysItFailed() {
        AlbumActivity album = open();
        RecyclerView list = album.findViewById(R.id.album_list);
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performClick();
        Activity viewer = AppTestSupport.next();
        // The viewed photo is removed from disk behind the open viewer, so its download has no
        // source and the fail string is toasted.
        assertTrue(new File(folder, "snap2.jpg").delete());
        viewer.findViewById(R.id.album_download).performClick();
        assertEquals(viewer.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }
}
