package mivinix.recovery.photorstore;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders that backed-up and restored photos are written to.
 */
public class StoragePaths {
    /** Backup folder before Android 10. */
    public static final String BACKUP_PATH = Environment.getExternalStorageDirectory() + "/PhotosBackup";
    /** Restored folder before Android 11. */
    public static final String RESTORED_PATH = Environment.getExternalStorageDirectory() + "/RestoredPhotos";

    /** Backup folder in the app's own external files area, from Android 10 on; made if missing. */
    public static File getBackupDir(Context context) {
        return context.getExternalFilesDir("Backup");
    }

    /** Restored folder in the app's own external files area, from Android 10 on; made if missing. */
    public static File getRestoredDir(Context context) {
        return context.getExternalFilesDir("Restored");
    }
}
