/*
 * Robolectric tests of the scan screen and the two scan tasks. Tests write files under external
 * storage, start MainActivity with WhatScan and advance the main looper, so the scan messages and
 * the result reach the grid. The restore test then selects items, restores them and opens
 * MainRecovered. The last tests call doInBackground directly and compare each task's sorted picks
 * against a fixed file tree.
 */
package mivinix.recovery.photorstore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

import mivinix.restore.deleted.photos.pictures.R;

@RunWith(RobolectricTestRunner.class)
public class ScanAndRestoreTest {
    private File storage;

    @Before
    public void runTasksDirectly() {
        // Background work runs inline, so only main-looper messages are left to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        storage = Environment.getExternalStorageDirectory();
    }

    private MainActivity scan(boolean whatScan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("WhatScan", whatScan);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the looper clock 5000 ms, so every message and delayed post due within that
        // span runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500 + 1500));
        return activity;
    }

    @Test
    public void deletedPhotoScanCountsAndShowsHiddenImages() throws Exception {
        // The first file is hidden by its folder and the second by its own name. IMG_2.jpg sits in
        // a visible folder and is skipped, which gives a count of 2.
        TestImages.write(new File(storage, "DCIM/.thumbnails"), "1.jpg");
        TestImages.write(new File(storage, "Pictures"), ".trashed-1700000000-IMG_1.jpg");
        TestImages.write(new File(storage, "Pictures"), "IMG_2.jpg");

        MainActivity activity = scan(false);

        // scanText shows the found count ahead of the rest_found text.
        assertEquals("2 " + activity.getString(R.string.rest_found), activity.scanText.getText().toString());
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void selectedPhotosAreRestoredAndOpened() throws Exception {
        TestImages.write(new File(storage, ".thumbnails"), "1.jpg");
        TestImages.write(new File(storage, ".thumbnails"), "2.png");
        MainActivity activity = scan(false);
        GridView grid = activity.findViewById(R.id.grid_view);
        Button restore = activity.findViewById(R.id.btn_repair);

        grid.getChildAt(0).findViewById(R.id.image_none).performClick();
        grid.getChildAt(1).findViewById(R.id.image_none).performClick();
        // The restore button's label shows the selected count.
        assertEquals("2", restore.getText().toString());
        restore.performClick();
        // The restore runs within these 2000 ms of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));

        // Both files land in the getRestoredDir folder, which MainRecovered lists from Android 10
        // on.
        assertEquals(2, StoragePaths.getRestoredDir(activity).listFiles().length);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainRecovered.class.getName(), open.getComponent().getClassName());
        MainRecovered recovered = Robolectric.buildActivity(MainRecovered.class, open).setup().get();
        RecyclerView list = recovered.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void restoreWithNothingSelectedAsksForASelection() throws Exception {
        TestImages.write(new File(storage, ".thumbnails"), "1.jpg");
        MainActivity activity = scan(false);

        activity.findViewById(R.id.btn_repair).performClick();

        assertEquals(activity.getString(R.string.please_seleted_photo), ShadowToast.getTextOfLatestToast());
        // The folder exists because getExternalFilesDir creates it when asked, and it stays empty.
        assertEquals(0, StoragePaths.getRestoredDir(activity).listFiles().length);
    }

    @Test
    public void whatsAppScanFindsImagesInBothWhatsAppFolders() throws Exception {
        TestImages.write(new File(storage, "WhatsApp/Media/WhatsApp Images"), "IMG-1.jpg");
        // The second root has the file one folder deeper, in Sent, which shows that subfolders are
        // walked.
        TestImages.write(new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent"), "IMG-2.jpg");
        // This file is hidden but lies outside both WhatsApp roots, so that scan skips it.
        TestImages.write(new File(storage, "DCIM/.thumbnails"), "3.jpg");

        MainActivity activity = scan(true);

        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** Names the files that a scan of the given task takes, below external storage. */
    private List<String> found(ImageScanTask task) {
        List<String> paths = new ArrayList<>();
        // Called directly, with no executor involved; the count messages it sends stay queued
        // because the looper is never idled here.
        for (PhotoItem item : task.doInBackground()) {
            // The path comes from the item's URI, which newPhotoItem sets from Android 11 on. The
            // storage prefix and its separator are cut, so storage + "/DCIM/c.jpg" becomes
            // "DCIM/c.jpg".
            paths.add(item.getUri().getPath().substring(storage.getPath().length() + 1));
        }
        // The list is sorted because listFiles returns no fixed order.
        Collections.sort(paths);
        return paths;
    }

    @Test
    public void scansTakeImagesByTheirNameAndFolder() throws Exception {
        String[] files = {".thumbnails/a.jpg", ".thumbnails/notes.txt", "DCIM/.trashed-1-b.png",
                "DCIM/c.jpg", "Pictures/.hidden/deep/d.JPEG", "WhatsApp/Media/WhatsApp Images/e.jpg",
                "WhatsApp/Media/WhatsApp Images/Private/f.jpg", "WhatsApp/Media/WhatsApp Images/.Statuses/g.png",
                "WhatsApp/Media/WhatsApp Images/h.mp4", "WhatsApp/Media/WhatsApp Video/i.jpg"};
        for (String name : files) {
            File file = new File(storage, name);
            file.getParentFile().mkdirs();
            // Empty files are enough, since both scans decide by name alone.
            file.createNewFile();
        }
        Handler handler = new Handler(getMainLooper());

        // The deleted-photo scan takes a.jpg and g.png for their hidden folder, b.png for its
        // hidden name, and d.JPEG for a hidden ancestor two levels up, matched case-insensitively.
        // notes.txt and h.mp4 fail the extension check, while c.jpg, e.jpg, f.jpg and i.jpg sit in
        // visible folders. The null activity is accepted because the constructor never stores it.
        assertEquals(Arrays.asList(".thumbnails/a.jpg", "DCIM/.trashed-1-b.png", "Pictures/.hidden/deep/d.JPEG",
                "WhatsApp/Media/WhatsApp Images/.Statuses/g.png"), found(new ImageScanTask(null, handler)));
        // The WhatsApp scan takes every image under the first root, hidden or not. i.jpg is
        // outside both roots, and the missing second root lists as null and is skipped. The sorted
        // order puts ".Statuses" before "Private" before "e.jpg", since '.' < 'P' < 'e' in char
        // order.
        assertEquals(Arrays.asList("WhatsApp/Media/WhatsApp Images/.Statuses/g.png",
                "WhatsApp/Media/WhatsApp Images/Private/f.jpg", "WhatsApp/Media/WhatsApp Images/e.jpg"),
                found(new WhatsAppScanTask(null, handler)));
    }
}
