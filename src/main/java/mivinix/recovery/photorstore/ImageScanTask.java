package mivinix.recovery.photorstore;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Background scan for deleted photos: image files under external storage that are hidden, by
 * their own name or a folder's name beginning with ".", such as thumbnail caches and trashed
 * files. Sends message 3000 with the count on each find, and 1000 with the found items at the end.
 */
public class ImageScanTask extends AsyncTask<Void, Void, ArrayList<PhotoItem>> {

    private Handler handler;
    private ArrayList<PhotoItem> found = new ArrayList<>();

    public ImageScanTask(MainActivity activity, Handler handler) {
        this.handler = handler;
    }

    /** The folders walked. */
    protected File[] getRoots() {
        return new File[]{Environment.getExternalStorageDirectory()};
    }

    /** Whether an image is taken, given whether it or a folder below the root is hidden. */
    protected boolean takes(boolean hidden) {
        return hidden;
    }

    @Override
    protected ArrayList<PhotoItem> doInBackground(Void... params) {
        for (File root : getRoots()) {
            scan(root, false);
        }
        return found;
    }

    private void scan(File dir, boolean hidden) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            boolean fileHidden = hidden || file.getName().startsWith(".");
            if (file.isDirectory()) {
                scan(file, fileHidden);
            } else if (isImage(file.getName()) && takes(fileHidden)) {
                found.add(newPhotoItem(file.getAbsolutePath()));
                handler.obtainMessage(3000, found.size()).sendToTarget();
            }
        }
    }

    static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    /** Android 11 and later read items by URI, older versions by path. */
    static PhotoItem newPhotoItem(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new PhotoItem(Uri.fromFile(new File(path)), false, path);
        }
        return new PhotoItem(path, false);
    }

    @Override
    protected void onPostExecute(ArrayList<PhotoItem> result) {
        handler.obtainMessage(1000, result).sendToTarget();
    }
}
