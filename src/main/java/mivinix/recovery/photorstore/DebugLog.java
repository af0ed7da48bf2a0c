package mivinix.recovery.photorstore;

import android.util.Log;

/**
 * Used for displaying log messages for debugging purpose.
 */
public class DebugLog {
    /** Display debugging log when set to true. */
    private static boolean enabled = true;

    /**
     * Display log messages for debugging purpose.
     * @param tag TAG
     * @param message Message
     */
    public static void log(String tag, String message) {
        // Nothing in this class changes enabled, so every call reaches Log.d.
        if (enabled)
            Log.d(tag, message);
    }
}
