/*
 * Reuses MainPicsBackup's grid, pointed at the restored-photo folder.
 */
package mivinix.recovery.photorstore;

import android.os.Build;

import java.io.File;

/**
 * The restored photos, shown in MainPicsBackup's grid.
 */
public class MainRecovered extends MainPicsBackup {

    @Override
    protected File getPhotoDir() {
        // From Android 10 the app-specific Restored folder is used, and older versions use
        // RESTORED_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return StoragePaths.getRestoredDir(this);
        }
        return new File(StoragePaths.RESTORED_PATH);
    }
}
