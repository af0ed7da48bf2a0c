package mivinix.recovery.photorstore;

import android.content.Intent;

/**
 * Activity result handler whose methods are not implemented and always throw.
 */
public class ActivityResultHandler {
    /**
     * Handler of activity result.
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data result data
     * @return boolean
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // throw null raises a NullPointerException, so every call fails.
        throw null;
    }

    /**
     * Like handleActivityResult, reset always throws.
     */
    public void reset() {
        throw null;
    }
}
