/*
 * Restores the chosen photos into the restored directory on a background thread while a progress
 * dialog the user cannot dismiss is shown. onPreExecute shows the dialog, doInBackground handles
 * each PhotoItem in list order, and onPostExecute closes the dialog and posts a message to the
 * handler. On Android 11 and newer each image is decoded from its URI and re-encoded as JPEG; on
 * older versions the file at its path is copied and announced to the media scanner.
 */
package mivinix.recovery.photorstore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mivinix.restore.deleted.photos.pictures.R;

/**
 * Background task for restoring pictures.
 */
public class PhotoRestoreAltTask extends AsyncTask<String, String, String> {

    private Context context;
    private Handler handler;
    private ArrayList<PhotoItem> photos;
    /**
     * Created in onPreExecute and cancelled and cleared in onPostExecute, both on the UI thread.
     */
    private ProgressDialog progressDialog;

    public PhotoRestoreAltTask(Context context, ArrayList<PhotoItem> photos, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.photos = photos;
    }

    /**
     * Decodes the image at the given URI and saves it as a JPEG in the restored directory.
     */
    public void savePhoto(Uri uri, String fname) {
        try {
            // Decoding uses a content-resolver source, so it needs no file path; any failure is
            // only logged, and the loop goes on to the next photo.
            Bitmap b = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri));
            String file_path = StoragePaths.getRestoredDir(context) + "/" + fname;
            FileOutputStream fOut = new FileOutputStream(file_path);
            // Quality 100 is the highest JPEG setting, but the result is a re-encoded image, not
            // the original bytes.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();

        } catch (Exception e) {
            Log.e("SavePhotoUri", e.toString());
        }
    }

    /**
     * Copies the selected file to restored directory.
     *
     * @param source Source File
     * @param destination Target file
     * @throws IOException if copying fails
     */
    public void copyFile(File source, File destination) throws IOException {
        // try-with-resources closes both streams even if the transfer throws; an existing
        // destination file is truncated and overwritten.
        try (FileInputStream fileInputStream = new FileInputStream(source);
             FileOutputStream fileOutputStream = new FileOutputStream(destination)) {
            FileChannel inChannel = fileInputStream.getChannel();
            FileChannel outChannel = fileOutputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // The index i goes into buildFileName, so photos handled within the same second still get
        // distinct names.
        for (int i = 0; i < photos.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                savePhoto(photos.get(i).getUri(), buildFileName(i));
            } else {
                File selectedFile = new File(photos.get(i).getPath());
                File backupDirectory = new File(StoragePaths.RESTORED_PATH);
                File destinationFile = new File(StoragePaths.RESTORED_PATH + File.separator + buildFileName(i));
                try {
                    // The folder is created only when the target name is not yet taken; mkdirs
                    // does nothing if the folder is already there.
                    if (!destinationFile.exists()) {
                        backupDirectory.mkdirs();
                    }
                    copyFile(selectedFile, destinationFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The copy is announced twice, once by this broadcast and once by the
                        // MediaScanHelper below, which scans this one path.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(destinationFile);
                        mediaScanIntent.setData(contentUri);
                        context.sendBroadcast(mediaScanIntent);
                    }
                    new MediaScanHelper(context, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // No result value is produced, so onPostExecute and the handler message always get null.
        return null;
    }

    /**
     * Builds restored file name using date and sequence.
     * @param index Sequence
     * @return String File Name
     */
    public String buildFileName(int index) {
        final Date date = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US);
        // The fixed-width timestamp is followed directly by the index. For example, index 12 at
        // 10:15:07 yields a name ending "_10_15_0712.jpg".
        return sdfDate.format(date) + index + ".jpg";
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null) {
            Message message = Message.obtain();
            // Receivers recognise the end of the task by the value 2000 in what.
            message.what = 2000;
            message.obj = result;
            handler.sendMessage(message);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        // Because the dialog is not cancelable, the user cannot dismiss it while files are being
        // written.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.photo_restoring));
        progressDialog.show();
    }
}
