/*
 * Checks under Robolectric that the app's launch intent opens StartActivity, that starting it asks
 * for read access to external storage, and that each of its three buttons starts the expected
 * screen. The scan and WhatsApp buttons both open MainActivity and differ only in the boolean
 * "WhatScan" extra. Each click is followed by its own getNextStartedActivity call, which takes the
 * oldest started intent not yet read.
 */
package mivinix.recovery.photorstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mivinix.restore.deleted.photos.pictures.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherButtonsOpenTheScansAndTheGalleryBackup() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so a permission request
        // made in any of those steps is recorded before the check.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        activity.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.hasExtra("WhatScan"));
        // With a default of true, a missing extra also fails here.
        assertFalse(scan.getBooleanExtra("WhatScan", true));

        activity.findViewById(R.id.btn_whatsapp).performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), whatsApp.getComponent().getClassName());
        // With a default of false, a missing extra fails here.
        assertTrue(whatsApp.getBooleanExtra("WhatScan", false));

        activity.findViewById(R.id.btn_backup).performClick();
        assertEquals(GalleryImagesBackup.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
