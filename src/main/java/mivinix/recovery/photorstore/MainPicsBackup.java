/*
 * Lists every file in the backup folder as a three-column image grid and opens a full-view screen
 * at the tapped position. onCreate builds the ad request and loads an interstitial and a banner.
 * It then reads the folder, turns each file path into an ImageModel titled by its index, and sets
 * up the grid. A tap finishes this screen, starts BigActivityBackup with the whole list and the
 * position, and counts the tap in a static counter that decides when the interstitial shows.
 */
package mivinix.recovery.photorstore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

import mivinix.restore.deleted.photos.pictures.R;

public class MainPicsBackup extends AppCompatActivity {

    //ads
    AdRequest adRequest;
    private FrameLayout adContainer;
    com.google.android.gms.ads.AdView bannerAd;
    FullScreenContentCallback interstitialCallback;
    InterstitialAd interstitialAd;
    /**
     * Static, so the count carries across instances of this screen for the life of the process.
     * Being a byte, it wraps from 127 to -128, so after the fifth tap it equals 5 again only after
     * 256 more taps.
     */
    public static byte clickCount;

    String[] paths;
    File[] files;

    //New Array (Location + Image)
    ArrayList<ImageModel> images = new ArrayList<>();

    ImageAdapter adapter;
    RecyclerView recyclerView;
    File backupDir;

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_recovered);

        //ads

        adRequest = StartActivity.buildAdRequest(MainPicsBackup.this);

        interstitialCallback = new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Drops the shown ad and loads a new one, so interstitialAd can be ready the next
                // time clickCount reaches 5.
                interstitialAd = null;
                loadInterstitialAd();

            }
        };

        loadInterstitialAd();
        //banner
        adContainer = findViewById(R.id.ad_view_container);
        bannerAd = new com.google.android.gms.ads.AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adContainer.addView(bannerAd);
        loadBannerAd();
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

        backupDir = getPhotoDir();


        try {
            //returns array of files
            files = backupDir.listFiles();

            paths = new String[files.length];

            //Populating the path array with absolute file paths
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getAbsolutePath();
            }

            //initializing the bean class with imagename and imagepath
            for (int i = 0; i < paths.length; i++) {
                ImageModel model = new ImageModel();
                model.setTitle("Image " + i);
                model.setPath(paths[i]);
                images.add(model);
            }

        } catch (Exception e) {
        }

        final Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.backup_photo));
        }
        recyclerView = findViewById(R.id.list);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);

        adapter = new ImageAdapter(this, images);
        recyclerView.setAdapter(adapter);
        // Add the item click listener for the recyclerview
        // It starts BigActivityBackup with the image list and the clicked position
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(MainPicsBackup.this, (view, position) -> openBigView(view, position)));
    }

    /**
     * The folder whose photos are listed.
     */
    protected File getPhotoDir() {
        // On Android 10 and later the folder comes from StoragePaths.getBackupDir for this
        // context; earlier versions use the fixed BACKUP_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return StoragePaths.getBackupDir(MainPicsBackup.this);
        } else {
            return new File(StoragePaths.BACKUP_PATH);
        }
    }

    private void openBigView(View view, int position) {
        // finish runs first, so this screen closes and Back from the full view does not return
        // here. The whole list is passed as data, with the tapped index as pos.
        finish();
        Intent in = new Intent(MainPicsBackup.this, BigActivityBackup.class);
        in.putParcelableArrayListExtra("data", images);
        in.putExtra("pos", position);
        startActivity(in);
        clickCount++;
        if (clickCount == 5) {
            if (interstitialAd != null) {
                interstitialAd.show(MainPicsBackup.this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadBannerAd() {

        AdSize adSize = getAdSize();

        // Set the ad view's ad size.
        bannerAd.setAdSize(adSize);

        // Start loading the ad.
        bannerAd.loadAd(adRequest);
    }

    /**
     * openBigView shows the ad on the fifth click. A failed load is not retried.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(MainPicsBackup.this, getResources().getString(R.string.inter), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The interstitialAd reference will be null until an ad is loaded.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(interstitialCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }
}
