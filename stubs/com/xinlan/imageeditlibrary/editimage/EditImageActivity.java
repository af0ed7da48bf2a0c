/*
 * Stand-in for the image editor library, which no registry here serves: it opens no editor and
 * writes the input image, unchanged, to the output path as a PNG.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends Activity {
    private static final String FILE_PATH = "file_path";
    private static final String EXTRA_OUTPUT = "extra_output";

    /** Starts the editor for a result: it edits the image at inPath and saves it to outPath. */
    public static void start(Activity activity, String inPath, String outPath, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(FILE_PATH, inPath);
        intent.putExtra(EXTRA_OUTPUT, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(FILE_PATH));
        // An input that is no image, or an output that can't be written, cancels the edit.
        setResult(RESULT_CANCELED);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(outPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, outPath));
            } catch (IOException e) {
                // the edit stays cancelled
            }
        }
        finish();
    }
}
