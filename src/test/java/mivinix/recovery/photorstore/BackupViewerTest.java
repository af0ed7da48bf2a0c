/*
 * Robolectric tests of the backed-up photo grid and the full-screen viewer it opens. Each test
 * writes three PNGs into the backup folder and taps a grid item with a synthetic down and up. It
 * then feeds the started intent to BigActivityBackup. The viewer is paged, and its delete, share
 * and edit actions are checked against the files captured at setup.
 */
package mivinix.recovery.photorstore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import mivinix.restore.deleted.photos.pictures.R;

@RunWith(RobolectricTestRunner.class)
public class BackupViewerTest {
    /**
     * The tests treat index i as the file behind grid position i and the title "Image i".
     */
    private File[] files;

    @Before
    public void writeBackups() throws Exception {
        TestImages.forgetFileProviderRoots();
        File backup = StoragePaths.getBackupDir(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            TestImages.write(backup, name);
        }
        // Captured after the writes, so each test can check which of the three files survive or
        // are named.
        files = backup.listFiles();
    }

    /** Taps the item at position in the backed-up photos' grid and returns what it starts. */
    private Intent tapInList(int position) {
        // setup() drives the activity to resumed, and idling the main looper then runs what it
        // posted, so the grid holds laid-out items.
        MainPicsBackup list = Robolectric.buildActivity(MainPicsBackup.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView recyclerView = list.findViewById(R.id.list);
        View item = recyclerView.getLayoutManager().findViewByPosition(position);
        // Touches the item's centre; for example, an item at left 0 with width 360 gets x 180.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point 50 ms later reads as a single tap to
        // RecyclerTouchListener's GestureDetector.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        // The grid closes itself when it opens the viewer.
        assertTrue(list.isFinishing());
        return shadowOf(list).getNextStartedActivity();
    }

    private BigActivityBackup openViewer(int position) {
        // The viewer gets the exact intent the grid started, so it sees the same "data" list and
        // start position.
        BigActivityBackup viewer = Robolectric.buildActivity(BigActivityBackup.class, tapInList(position)).setup().get();
        shadowOf(getMainLooper()).idle();
        return viewer;
    }

    private void pageTo(BigActivityBackup viewer, int position) {
        ((ViewPager) viewer.findViewById(R.id.container)).setCurrentItem(position);
        // Idling lets the page-change callbacks that retitle the viewer run before the title is
        // read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void backupsAreListedAndATapOpensTheViewer() {
        Intent open = tapInList(1);

        assertEquals(BigActivityBackup.class.getName(), open.getComponent().getClassName());
        // The whole list travels as Parcelable ImageModel items, not just the tapped one.
        ArrayList<ImageModel> images = open.getParcelableArrayListExtra("data");
        assertEquals(3, images.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("Image " + i, images.get(i).getTitle());
            assertEquals(files[i].getPath(), images.get(i).getPath());
        }
        BigActivityBackup viewer = Robolectric.buildActivity(BigActivityBackup.class, open).setup().get();
        // Tapping position 1 opens the viewer on the second page, so the title is that item's
        // title.
        assertEquals("Image 1", viewer.getTitle().toString());
    }

    @Test
    public void pagingChangesTheTitle() {
        BigActivityBackup viewer = openViewer(1);

        pageTo(viewer, 2);

        assertEquals("Image 2", viewer.getTitle().toString());
    }

    @Test
    public void deleteRemovesTheShownPhotoAndReopensTheList() {
        BigActivityBackup viewer = openViewer(1);

        // The menu item only shows a confirm dialog, and its btn_delete button performs the
        // delete.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();

        // Only files[1], the photo on the page shown, is removed; its neighbours stay.
        assertTrue(files[0].exists());
        assertFalse(files[1].exists());
        assertTrue(files[2].exists());
        assertTrue(viewer.isFinishing());
        assertEquals(MainPicsBackup.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheShownPhotoThroughTheFileProvider() {
        BigActivityBackup viewer = openViewer(0);
        // Opened on page 0 and moved to page 2, so the share must follow the current page rather
        // than the tapped one.
        pageTo(viewer, 2);

        shadowOf(viewer).clickMenuItem(R.id.action_share);

        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The photo goes out as a content URI under the app's FileProvider authority rather than
        // as a file URI.
        assertEquals("mivinix.restore.deleted.photos.pictures.provider", uri.getAuthority());
        assertEquals(files[2].getName(), uri.getLastPathSegment());
    }

    @Test
    public void editWritesAPngNamedAfterTheShownPhoto() throws Exception {
        BigActivityBackup viewer = openViewer(0);
        pageTo(viewer, 1);

        viewer.findViewById(R.id.pic_enhancer).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Running the editor's setup is enough for it to finish with RESULT_OK and write its
        // output.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().get();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File edited = new File(viewer.editedImagePath);
        // Dots in the original path are escaped for the regex. For example, ".../b.png" must
        // become ".../b.png-" followed by eight digits, an underscore, six digits and ".png".
        assertTrue(edited.getPath().matches(files[1].getPath().replace(".", "\\.") + "-\\d{8}_\\d{6}\\.png"));
        byte[] signature = new byte[4];
        try (FileInputStream in = new FileInputStream(edited)) {
            // The read must fill all four bytes, so a shorter file fails here rather than being
            // compared against zeros.
            assertEquals(4, in.read(signature));
        }
        // These are the first four bytes of the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
    }
}
