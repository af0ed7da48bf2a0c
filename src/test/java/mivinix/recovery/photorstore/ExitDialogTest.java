/*
 * Robolectric tests that back, and in the scan screen also the up button, open an exit dialog. Its
 * cancel button keeps the activity running, and its btn_delete button finishes it.
 */
package mivinix.recovery.photorstore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mivinix.restore.deleted.photos.pictures.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /** Opens the exit dialog by the given way, cancels it, opens it again and confirms. */
    private void cancelThenConfirm(Activity activity, Runnable open) {
        open.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel must dismiss the dialog without finishing the activity.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        open.run();
        // The confirm click goes to the dialog object caught on the first open.
        dialog.findViewById(R.id.btn_delete).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndUpInTheScanOpenTheExitDialog() {
        // The value false selects the deleted-photo scan, as StartActivity's scan button does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("WhatScan", false);
        MainActivity back = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        cancelThenConfirm(back, back::onBackPressed);
        // A fresh activity is needed, since the first one is already finishing.
        MainActivity up = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        cancelThenConfirm(up, () -> shadowOf(up).clickMenuItem(android.R.id.home));
    }

    @Test
    public void backInTheGalleryBackupOpensTheExitDialog() {
        GalleryImagesBackup activity = Robolectric.buildActivity(GalleryImagesBackup.class).setup().get();
        cancelThenConfirm(activity, activity::onBackPressed);
    }
}
