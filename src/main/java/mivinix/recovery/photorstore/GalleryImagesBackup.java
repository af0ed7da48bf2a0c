/*
 * Shows a grid of photos found by a background scan and lets the user back them up inside the app
 * or send them to another app, with banner, interstitial and native ads placed around these steps.
 * onCreate builds the views and ads, then after a three-second delay starts MediaImageLoadTask.
 * That task reports back through ScanHandler with message 1000 carrying the photo list, and
 * ScanHandler refills the shared photos list that PhotoGridAdapter displays. Menu items route to
 * shareBackupFiles, which reads the adapter's selection and either starts PhotoRestoreTask and the
 * open-backup dialog, or sends a share intent to a target package. PhotoRestoreTask's completion
 * message 2000 clears the selection and, after a delay, changes views owned by the open-backup
 * dialog.
 */
package mivinix.recovery.photorstore;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;

import mivinix.restore.deleted.photos.pictures.R;

public class GalleryImagesBackup extends AppCompatActivity {

    private FrameLayout adContainer;
    AdView adView;
    AdRequest adRequest;
    /**
     * Directory that backups are written under, chosen in onCreate by Android version and created
     * there if absent; mkdir creates only the last path level, so the parent has to exist already.
     */
    File backupDir;

    /**
     * Most recently loaded interstitial, or null while none is ready; loadInterstitialAd sets it
     * and interstitialCallback clears it once the ad is dismissed, so each shown ad is followed by
     * a fresh load.
     */
    InterstitialAd interstitialAd;


    /**
     * Attached to each interstitial as it loads, so it is created in onCreate before the first
     * loadInterstitialAd call, whose onAdLoaded hands it to the ad.
     */
    FullScreenContentCallback interstitialCallback;

    /**
     * The same list instance is passed to PhotoGridAdapter, so ScanHandler refills it in place;
     * assigning a new list here would leave the adapter showing the old contents.
     */
    private ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    private PhotoGridAdapter photoAdapter;
    private GridView gridView;
    /**
     * Created on the main thread in onCreate, so the background tasks' messages are handled on
     * that thread, where views may be changed.
     */
    private ScanHandler scanHandler;
    /**
     * Starts as the scan animation view in the activity layout; showOpenBackupDialog repoints it
     * to the dialog's own view, after which ScanHandler's fade and hide steps act on the dialog's
     * view instead.
     */
    ImageView scanAnimView;
    ImageView galleryImageView;
    /**
     * Last File built by the loop in shareBackupFiles; it is read again right after the loop to
     * build the single URI.
     */
    File tempFile;
    private ActivityResultHandler resultHandler; // Handles activity result stuff
    /**
     * Assigned only when the open-backup dialog is shown; hideScanAnimation makes it visible after
     * a restore finishes.
     */
    LinearLayout restCountLayout;
    /**
     * Captured in onCreateOptionsMenu; updatePhotoCount reads it, so that method must not run
     * before the menu exists.
     */
    Menu optionsMenu;
    /**
     * Built once in onCreate and reused for every exit prompt, so its native ad is loaded once and
     * stays in place each time the dialog is shown again.
     */
    Dialog confirmDialog;
    /**
     * Class name, used as the DebugLog tag.
     */
    private String tag = getClass().getName();

    /**
     * Builds an Ad size based on the device width.
     */
    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels with truncation, the unit the adaptive
        // banner call expects; for example 1080 px at density 2.75 gives 392.7, cast to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive banner for our ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultHandler == null) return;

        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    resultHandler.handleActivityResult(requestCode, resultCode, intent);
                    throw null;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press does not finish the activity directly; it opens the confirm dialog, and
        // only that dialog's yes button calls finish.
        showExitDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.gallery));
        }


        // One request object from StartActivity is reused for the banner, the interstitial and
        // both native ad loads.
        adRequest = StartActivity.buildAdRequest(this);


        // On dismissal the spent ad is dropped and a new one requested, so interstitialAd is
        // non-null only while an unshown ad is ready.
        interstitialCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadInterstitialAd();
            }
        };


        loadInterstitialAd();

        // The banner view is created in code and added to the container here; loadBannerAd then
        // sets its size before calling loadAd, which needs the size to be set first.
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adContainer.addView(adView);
        loadBannerAd();

        // Makes the banner visible once an ad arrives; a failed load leaves its visibility as it
        // was.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // From Android Q on, the directory comes from StoragePaths.getBackupDir with this context;
        // earlier versions use the fixed StoragePaths.BACKUP_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backupDir = StoragePaths.getBackupDir(this);
        } else {
            backupDir = new File(StoragePaths.BACKUP_PATH);
        }
        if (!backupDir.exists()) {
            backupDir.mkdir();
        }

        // Must exist before the delayed scan below starts, because MediaImageLoadTask is handed
        // this handler.
        scanHandler = new ScanHandler();
        gridView = findViewById(R.id.grid_view);
        photoAdapter = new PhotoGridAdapter(this, photos);
        gridView.setAdapter(photoAdapter);

        scanAnimView = findViewById(R.id.iv_start_scan_anim);
        galleryImageView = findViewById(R.id.img_gallery);
        // Both views stay visible with the scan animation running until ScanHandler's message 1000
        // fades them out.
        scanAnimView.setVisibility(View.VISIBLE);
        galleryImageView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scan_animation);
        scanAnimView.startAnimation(animation);

        // Waits 3000 ms before starting the scan, so the animation plays for at least that long;
        // this Handler binds to the main looper because onCreate runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                startScanTask();
            }
        }, 3000);

        // The exit dialog and its native ad are prepared here, ahead of any back press, so the ad
        // can already be in place when showExitDialog opens the dialog.
        confirmDialog = new Dialog(this);
        confirmDialog.setContentView(R.layout.confirm_back);
        // Video in native ads starts with sound on.
        VideoOptions.Builder videoOptionsExit = new VideoOptions.Builder()
                .setStartMuted(false);
        VideoOptions adOptions = videoOptionsExit.build();
        NativeAdOptions.Builder nativeOptions = new NativeAdOptions.Builder()
                .setVideoOptions(adOptions);
        NativeAdOptions nativeOption = nativeOptions.build();
        AdLoader.Builder exitDialogbuilder = new AdLoader.Builder(this, getResources().getString(R.string.native_adv_main));
        // Each loaded ad is inflated into a fresh ad_unified view and swapped into the dialog's
        // placeholder; removeAllViews keeps only the latest ad there.
        exitDialogbuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout =
                        confirmDialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                bindNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }


        });

        // Clicks and load failures are ignored; after a failure the placeholder keeps whatever the
        // layout put there.
        AdLoader adLoader = exitDialogbuilder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).withNativeAdOptions(nativeOption
        ).build();
        adLoader.loadAd(adRequest);


    }

    public boolean hasVideoContent() {
        return false;
    }

    public float getMediaAspectRatio() {
        return 0;
    }

    public VideoController getVideoController() {
        return null;
    }

    /**
     * Wired to the exit dialog's yes button; the dialog is dismissed before finish so its window
     * is not left attached to a finishing activity.
     */
    private void onConfirmExit(View v) {
        confirmDialog.dismiss();
        finish();
    }

    /**
     * The no button closes the prompt and stays on this screen.
     */
    private void onCancelExit(View v) {
        confirmDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_backup, menu);
        // Kept so updatePhotoCount can retitle the photos_count item later.
        optionsMenu = menu;
        return true;
    }

    /**
     * Starts the photo scanner.
     */
    private void startScanTask() {
        // Any exception while creating or starting the task is swallowed; in that case no message
        // 1000 arrives and the scan animation keeps running.
        try {
            new MediaImageLoadTask(this, scanHandler).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (resultHandler != null) {
            resultHandler.reset();
            throw null;
        }
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The buttons are rewired on each call, which is harmless because setOnClickListener replaces
     * the previous listener; with setCancelable(false), back presses and outside touches do not
     * close the dialog.
     */
    public void showExitDialog() {

        Button btnBackupYes = confirmDialog.findViewById(R.id.btn_delete);
        Button btnBackupNo = confirmDialog.findViewById(R.id.btn_cancel);
        btnBackupYes.setOnClickListener(v -> onConfirmExit(v));
        btnBackupNo.setOnClickListener(v -> onCancelExit(v));
        confirmDialog.setCancelable(false);
        confirmDialog.show();

        Window window = confirmDialog.getWindow();
        if (window != null) {
            // Full width, wrapped height
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each call builds a new dialog and starts a new native ad load with the native_advanced unit,
     * unlike the exit dialog, which is built once. It also repoints restCountLayout and
     * scanAnimView to this dialog's views, which ScanHandler's message 2000 handling later
     * changes.
     */
    public void showOpenBackupDialog() {
        Dialog openBackup = new Dialog(this);
        openBackup.setContentView(R.layout.open_backup_dialog);
        Button btnBackupYes = openBackup.findViewById(R.id.btn_delete);
        Button btnBackupNo = openBackup.findViewById(R.id.btn_cancel);
        restCountLayout = openBackup.findViewById(R.id.lay_open_rest_cnt);
        scanAnimView = openBackup.findViewById(R.id.iv_start_scan_anim);
        Animation animation = AnimationUtils.loadAnimation(GalleryImagesBackup.this, R.anim.scan_animation);
        scanAnimView.startAnimation(animation);
        VideoOptions.Builder videoOptions = new VideoOptions.Builder()
                .setStartMuted(false);
        VideoOptions adOptions = videoOptions.build();
        NativeAdOptions.Builder nativeOptions = new NativeAdOptions.Builder()
                .setVideoOptions(adOptions);
        NativeAdOptions nativeOption = nativeOptions.build();
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_advanced));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Looks up the placeholder in this call's own dialog, so an ad that arrives late
                // still lands in the dialog it was requested for.
                FrameLayout frameLayout =
                        openBackup.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                bindNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }


        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

        }).withNativeAdOptions(nativeOption
        ).build();
        adLoader.loadAd(adRequest);


        // Yes opens MainPicsBackup, no only closes the dialog; being non-cancelable, the dialog
        // ignores back presses.
        btnBackupYes.setOnClickListener(v -> openMainBackup(openBackup, v));
        btnBackupNo.setOnClickListener(v -> openBackup.dismiss());
        openBackup.setCancelable(false);
        openBackup.show();

        Window window = openBackup.getWindow();
        if (window != null) {
            // Full width, wrapped height
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Starts the backup task for the given photos.
     * @param items the selected photos
     */
    public void startBackupTask(ArrayList<PhotoItem> items) {
        // Progress and completion come back through scanHandler, which expects message 2000 when
        // the backup ends.
        PhotoRestoreTask task = new PhotoRestoreTask(this, items, scanHandler);
        task.execute();
    }

    /**
     * Starts MainPicsBackup, then shows an interstitial only if one has finished loading;
     * otherwise the user goes straight on. The dialog is dismissed last.
     */
    private void openMainBackup(Dialog openBackup, View v) {

        Intent mainScreen = new Intent(this, MainPicsBackup.class);
        startActivity(mainScreen);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        openBackup.dismiss();
    }


    /**
     * Needs optionsMenu from onCreateOptionsMenu. Zero clears the title rather than showing "0";
     * for example a count of 12 sets the title to "12".
     */
    public void updatePhotoCount(int count) {
        if (count == 0) {
            optionsMenu.findItem(R.id.photos_count).setTitle("");
        } else {
            optionsMenu.findItem(R.id.photos_count).setTitle("" + count);
        }

    }

    /**
     * Called once in onCreate, after the ad view has been added to its container.
     */
    private void loadBannerAd() {
        // Determine the screen width to use for the ad width.
        AdSize adSize = buildAdSize();

        // Dynamically set the size of the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad into the ad view.
        adView.loadAd(adRequest);
    }

    /**
     * Loading is asynchronous: interstitialAd stays null until onAdLoaded runs, and a failure
     * leaves it null. The only other caller is interstitialCallback after a dismissal, so a failed
     * load is not retried from here.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(this, getResources().getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(interstitialCallback);

                    }
                });

    }


    /**
     * The up button behaves like back; the three backup items pass "app" or a target package name
     * to shareBackupFiles. The super result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String targetPKG = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                showExitDialog();
                break;
            case R.id.app_backup:
                targetPKG = "app";
                shareBackupFiles(targetPKG);
                break;
            case R.id.drive_backup:
                targetPKG = "com.google.android.apps.docs";
                shareBackupFiles(targetPKG);
                break;

            case R.id.photos_backup:
                targetPKG = "com.google.android.apps.photos";
                shareBackupFiles(targetPKG);
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the selected photos with the given app, or backs them up inside this app
     * when targetPKG is "app".
     *
     * @param targetPKG "app" or the package name of the target app
     */
    public void shareBackupFiles(String targetPKG) {
        // The selection is read once, and count decides every branch. With "app", 1 to 5000 items
        // start the in-app backup; with another target, 1 to 100 items are sent. For example, 150
        // selected items start a backup with "app" but give the max_photos_selected toast for a
        // share. Zero gives the please_seleted_photo toast either way.
        ArrayList<PhotoItem> data = photoAdapter.getSelectedItems();
        int count = data.size();
        // Any exception, such as FileProvider rejecting a file outside its configured paths, ends
        // the method with nothing shown.
        try {

            ArrayList<Uri> files = new ArrayList<Uri>();
            for (int i = 0; i < data.size(); i++) {
                // From Android R on, the File is built from the item's URI path; before that, it
                // is built from its file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    tempFile = new File(data.get(i).getUri().getPath());
                } else {
                    tempFile = new File(data.get(i).getPath());
                }

                // A content URI, which the read grant below lets the receiving app open.
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", tempFile);
                files.add(uri);
            }
            Uri uri = count == 0 ? null
                    : FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", tempFile);

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // The read grant covers the URIs carried by the intent, so the receiving app can open
            // them without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM,uri);
            intent.setDataAndType(uri,"image/*");
            // For "app" the intent is not used; for the two package targets, setPackage limits
            // delivery to that one app.
            switch (targetPKG) {
                case "app":
                    if (photoAdapter == null) {
                        return;
                    }
                    DebugLog.log(tag, "data size = " + data.size());
                    String msg = null;
                    if (count == 0) {
                        msg = getResources().getString(R.string.please_seleted_photo);
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    } else if (count <= 5000) {
                        // Reads the selection again instead of reusing data, then shows the
                        // open-backup dialog in the same main-thread call, so the dialog's views
                        // are assigned before the task's message 2000 can be handled.
                        startBackupTask(photoAdapter.getSelectedItems());
                        showOpenBackupDialog();
                    } else {
                        msg = getResources().getString(R.string.max_photos_selected);
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "com.google.android.apps.photos":
                    intent.setPackage("com.google.android.apps.photos");
                    break;
                case "com.google.android.apps.docs":
                    intent.setPackage("com.google.android.apps.docs");
                    break;

            }

            // An ActivityNotFoundException, raised when the target package is missing or cannot
            // take the intent, is swallowed, so nothing happens.
            try {
                if (!targetPKG.equals("app")) {
                    String msg = null;
                    if (count == 0) {
                        msg = getResources().getString(R.string.please_seleted_photo);
                    } else if (count <= 100) {
                        // This replaces the single content URI put under EXTRA_STREAM above,
                        // because the same key is overwritten; the receiving app gets the list of
                        // content URIs.
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(intent);
                        return;
                    } else {
                        msg = getResources().getString(R.string.max_photos_selected);
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                }
            } catch (ActivityNotFoundException e) {
            }
        } catch (Exception e) {
        }
    }


    /**
     * Messages are handled on the main thread. For what 1000, msg.obj has to be an ArrayList of
     * PhotoItem; what 2000 needs no payload; other codes are ignored.
     */
    public class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Scan finished: show the loaded photos
                case 1000: {
                    // fillAfter keeps the view transparent once the fade ends, and onAnimationEnd
                    // then hides both scan views.
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            scanAnimView.setVisibility(View.GONE);
                            galleryImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    // An interstitial is shown when the scan result arrives, if one is ready.
                    if (interstitialAd != null) {
                        interstitialAd.show(GalleryImagesBackup.this);
                    }

                    photos.clear();
                    //We are getting new results, so make sure to clear the old ones
                    ArrayList<PhotoItem> items = (ArrayList<PhotoItem>) msg.obj;
                    // A payload of any other type fails the cast above with a ClassCastException.
                    for (PhotoItem item : items) {
                        photos.add(item);
                    }

                    photoAdapter.notifyDataSetChanged();
                    scanAnimView.clearAnimation();
                    // The running scan animation is cleared first, so the fade starts from full
                    // opacity.
                    scanAnimView.startAnimation(fadeOut);
                    break;
                }
                // Restore finished: clear the selection
                case 2000: {

                    // Clears the selection so the next backup starts empty; the 1500 ms delay
                    // keeps the dialog's scan animation running a little longer before
                    // hideScanAnimation swaps it for the count layout.
                    photoAdapter.clearSelection();
                    photoAdapter.notifyDataSetChanged();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            hideScanAnimation();
                        }
                    }, 1500);
                    break;
                }
            }
        }

        /**
         * Acts on the views last assigned by showOpenBackupDialog; any exception, such as one from
         * a null restCountLayout, is swallowed.
         */
        private void hideScanAnimation() {
            try {
                scanAnimView.setVisibility(View.GONE);
                scanAnimView.clearAnimation();
                restCountLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {

            }

        }
    }

    /**
     * Fills the ad_unified views from the ad's assets, casting each view to the type the layout
     * must use for it: TextView, Button, ImageView or RatingBar. Headline and media content are
     * set unconditionally.
     */
    private void bindNativeAd(
            NativeAd nativeAd, NativeAdView adView) {
        // Associate the media view with the ad view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Missing assets are hidden.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing text, button or rating asset becomes INVISIBLE and keeps its space in the
        // layout, while a missing icon becomes GONE and gives its space up.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Tells the SDK that the native ad view has been populated with this ad.
        adView.setNativeAd(nativeAd);

        if (hasVideoContent()) {
            getMediaAspectRatio();
            getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

}
