/*
 * Robolectric tests of GalleryImagesBackup over images served by GalleryProvider, which is
 * registered under the MediaStore authority. setUp clears the static paths and makes AsyncTask
 * work run inline. openAndSelect writes PNGs to DCIM/Camera, lists their paths, opens the
 * activity, lets the load finish and clicks items to select them. The tests then check the
 * selection count, the in-app copy, the two share intents and the 1 to 100 selection limit.
 */
package mivinix.recovery.photorstore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mivinix.restore.deleted.photos.pictures.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryBackupTest {
    private File camera;

    /** The device's MediaStore: answers every query with the paths of the gallery's photos. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static, so a test can fill it before the activity queries; it is cleared in setUp
         * because it outlives each test.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one column per projected name and one value per row. This fits only because
            // MediaImageLoadTask projects the single DATA column; MatrixCursor.addRow rejects a
            // row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() { return true; }
        @Override
        public String getType(Uri uri) { return null; }
        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestImages.forgetFileProviderRoots();
        // AsyncTask background work now runs at once on the calling thread, so only the delivery
        // of the result on the main looper is left to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        GalleryProvider.paths.clear();
        // "media" is MediaStore's authority, so EXTERNAL_CONTENT_URI queries resolve to
        // GalleryProvider.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
    }

    /** Opens the gallery backup over the given photos and selects the first count of them. */
    private GalleryImagesBackup openAndSelect(int photos, int count) throws Exception {
        for (int i = 0; i < photos; i++) {
            // Write order sets the cursor order, so IMG_0 becomes the grid's first item.
            GalleryProvider.paths.add(TestImages.write(camera, "IMG_" + i + ".png").getPath());
        }
        GalleryImagesBackup activity = Robolectric.buildActivity(GalleryImagesBackup.class).setup().get();
        // Advances the looper clock 3000 ms, so the load's message 1000 and any delayed posts in
        // that span run before the grid is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        GridView grid = activity.findViewById(R.id.grid_view);
        for (int i = 0; i < count; i++) {
            // Clicking image_none on a child toggles that item's selection; this reaches only
            // children that are laid out.
            grid.getChildAt(i).findViewById(R.id.image_none).performClick();
        }
        return activity;
    }

    @Test
    public void galleryPhotosAreListedAndSelectionIsCounted() throws Exception {
        GalleryImagesBackup activity = openAndSelect(3, 2);

        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // The count reaches the menu title through PhotoGridAdapter.showSelectedCount.
        assertEquals("2", activity.optionsMenu.findItem(R.id.photos_count).getTitle().toString());
    }

    @Test
    public void inAppBackupCopiesTheSelectionAndOpensTheBackup() throws Exception {
        GalleryImagesBackup activity = openAndSelect(3, 2);

        shadowOf(activity).clickMenuItem(R.id.app_backup);
        shadowOf(getMainLooper()).idle();

        // Only the two selected photos of the three are copied.
        assertEquals(2, StoragePaths.getBackupDir(activity).listFiles().length);
        // btn_delete confirms the finished dialog, which opens the backup list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(MainPicsBackup.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheSelectedFilesToDriveOrPhotos() throws Exception {
        GalleryImagesBackup activity = openAndSelect(3, 2);
        // Content URIs that the FileProvider lets the receiving app read.
        String provider = "content://mivinix.restore.deleted.photos.pictures.provider/ext/DCIM/Camera/";
        // IMG_0 and IMG_1 are the two selected photos, in grid order.
        List<Uri> expected = Arrays.asList(Uri.parse(provider + "IMG_0.png"), Uri.parse(provider + "IMG_1.png"));

        shadowOf(activity).clickMenuItem(R.id.drive_backup);
        Intent drive = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clickMenuItem(R.id.photos_backup);
        Intent photos = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_SEND_MULTIPLE, drive.getAction());
        assertEquals("com.google.android.apps.docs", drive.getPackage());
        assertEquals(expected, drive.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // The flags are masked, so other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, drive.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("com.google.android.apps.photos", photos.getPackage());
        assertEquals(expected, photos.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backupAndShareNeedOneToHundredSelectedPhotos() throws Exception {
        // 101 photos with none selected falls below the lower bound of one.
        GalleryImagesBackup activity = openAndSelect(101, 0);

        shadowOf(activity).clickMenuItem(R.id.app_backup);
        assertEquals(activity.getString(R.string.please_seleted_photo), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.drive_backup);
        assertEquals(activity.getString(R.string.please_seleted_photo), ShadowToast.getTextOfLatestToast());
        // Neither refused action started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        GridView grid = activity.findViewById(R.id.grid_view);
        // Sets the flags through the adapter's items, which reaches all 101 whether or not they
        // are laid out; the menu count is not updated this way.
        for (int i = 0; i < 101; i++) {
            ((PhotoItem) grid.getAdapter().getItem(i)).setSelected(true);
        }
        shadowOf(activity).clickMenuItem(R.id.photos_backup);
        // 101 selected is above the upper bound of 100, so photos_backup refuses as well.
        assertEquals(activity.getString(R.string.max_photos_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
