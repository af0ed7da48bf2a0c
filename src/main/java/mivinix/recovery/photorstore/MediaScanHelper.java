package mivinix.recovery.photorstore;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans a new image file so that it is added to the media store.
 */
public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    /** Scanner object. */
    private MediaScannerConnection scanner;
    /** Scan target file. */
    private File file;

    /**
     * Connecting is asynchronous. The scan starts in onMediaScannerConnected, and the connection
     * is closed in onScanCompleted.
     */
    public MediaScanHelper(Context context, File file) {
        this.file = file;
        scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        scanner.scanFile(file.getAbsolutePath(), null);
    }

    public void onScanCompleted(String path, Uri uri){
        scanner.disconnect();
    }
}
