package mivinix.recovery.photorstore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;

import mivinix.restore.deleted.photos.pictures.R;

/**
 * Start screen: opens the deleted-photo scan, the WhatsApp scan and the gallery backup.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES}, 1);
        findViewById(R.id.btn_scan).setOnClickListener(v -> openScan(false));
        findViewById(R.id.btn_whatsapp).setOnClickListener(v -> openScan(true));
        findViewById(R.id.btn_backup).setOnClickListener(v -> startActivity(new Intent(this, GalleryImagesBackup.class)));
    }

    /** MainActivity reads its extras without a null check, so the extra is always put. */
    private void openScan(boolean whatScan) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("WhatScan", whatScan);
        startActivity(intent);
    }

    /** The request that the screens' banner, interstitial and native ad loads share. */
    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest();
    }
}
