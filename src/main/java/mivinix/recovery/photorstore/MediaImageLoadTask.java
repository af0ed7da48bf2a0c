/*
 * Lists every image path that MediaStore returns, off the main thread, and hands the list to the
 * handler as message 1000.
 */
package mivinix.recovery.photorstore;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Background load of the gallery's images from MediaStore. Sends message 1000 with the items.
 */
public class MediaImageLoadTask extends AsyncTask<Void, Void, ArrayList<PhotoItem>> {

    private GalleryImagesBackup activity;
    private Handler handler;

    public MediaImageLoadTask(GalleryImagesBackup activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    protected ArrayList<PhotoItem> doInBackground(Void... params) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // There is no selection or sort order, so all external images come back in the provider's
        // default order. Try-with-resources closes the cursor, and a null cursor gives an empty
        // list.
        try (Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA, the only column projected, and newPhotoItem builds the item
                // the same way the file scans do.
                items.add(ImageScanTask.newPhotoItem(cursor.getString(0)));
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<PhotoItem> result) {
        handler.obtainMessage(1000, result).sendToTarget();
    }
}
