package mivinix.recovery.photorstore;

import android.net.Uri;

/**
 * PhotoItem used in grid display.
 */
public class PhotoItem {
    /** file path. */
    String path;
    /** URI. */
    Uri uri;
    /** selected status. */
    boolean selected;

    /**
     * Create a new photo item.
     *
     * @param uri URI
     * @param selected selected status
     * @param imagePath file path
     */
    public  PhotoItem(Uri uri, boolean selected, String imagePath) {
        // Only uri is stored here and path stays null, so items built this way must be read
        // through getUri, as the Android 11+ branches do.
        this.uri = uri;
        this.selected = selected;
    }

    /**
     * Create a new photo item.
     *
     * @param path file path
     * @param selected selected status
     */
    public PhotoItem (String path, boolean selected) {
        // uri stays null here, so only the pre-Android 11 branches, which read getPath, can use
        // these items.
        this.path = path;
        this.selected = selected;
    }

    public String getPath() { return path; }
    public Uri getUri() { return uri; }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
