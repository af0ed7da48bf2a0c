/*
 * Shows a scan-results screen for recoverable photos. onCreate opens a progress dialog, then after
 * a delay runs either an image scan or a WhatsApp scan, which reports back through ScanHandler on
 * the main thread. Scan results land in the photos list, which the grid adapter wraps. The user's
 * selection is handed to a restore task, whose completion message clears the selection. The
 * progress views scanText, scanIcon and resultLayout are shared fields that each dialog rebinds to
 * its own layout, so the handler updates whichever dialog set them last.
 */
package mivinix.recovery.photorstore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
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

public class MainActivity extends AppCompatActivity {

    /**
     * Log tag set to the runtime class name; onRepairClicked uses it when logging the selection
     * size.
     */
    private String tag = getClass().getName();
    private ScanHandler handler;
    private GridView gridView;
    /**
     * Built over the photos list itself, so the grid changes by editing photos and then calling
     * notifyDataSetChanged.
     */
    private PhotoGridAdapter2 adapter;
    private Button repairButton;
    /**
     * Filled only by ScanHandler.showScannedPhotos and never reassigned, because the adapter holds
     * this exact instance.
     */
    private ArrayList<PhotoItem> photos = new ArrayList<>();
    /**
     * resultLayout, scanText and scanIcon point at views inside whichever dialog set them last.
     * showScanDialog binds all three, while showOpenRestoredDialog rebinds resultLayout and
     * scanIcon but leaves scanText on the scan dialog.
     */
    LinearLayout resultLayout;
    TextView scanText;
    ImageView scanIcon;
    /**
     * Read from the WhatScan extra: false runs ImageScanTask and true runs WhatsAppScanTask.
     */
    boolean whatScan = false;
    /**
     * Folder for restored photos; onCreate creates it if it is absent.
     */
    File recoveryDir;

    //ads
    private FrameLayout adContainer;
    AdRequest adRequest;
    /**
     * exitDialog is built once in onCreate so its native ad can load early; scanDialog is rebuilt
     * on each showScanDialog call.
     */
    Dialog exitDialog, scanDialog;
    /**
     * interstitialAd is shown when a scan completes and confirmInterstitialAd when the user opens
     * the restored photos; each stays null until its load succeeds.
     */
    InterstitialAd interstitialAd, confirmInterstitialAd;
    FullScreenContentCallback interstitialCallback;
    com.google.android.gms.ads.AdView bannerAd;

    /**
     * Converts the screen width from pixels to density-independent units for an adaptive banner;
     * for example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Back never closes the screen directly: it opens the exit confirmation, and only that
     * dialog's Yes button calls finish.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this activity is visible, for example during a
        // long scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        //ads
        adRequest = StartActivity.buildAdRequest(MainActivity.this);

        interstitialCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Both references are cleared even though only one ad was shown, so an ad that had
                // loaded but was not yet shown is also dropped and loaded again.
                interstitialAd = null;
                confirmInterstitialAd = null;
                loadInterstitialAd();
                loadConfirmInterstitialAd();
            }
        };

        loadInterstitialAd();
        loadConfirmInterstitialAd();

        //banner
        adContainer = findViewById(R.id.ad_view_container);
        // The banner view is attached now, but loadBannerAd runs only when a scan completes.
        bannerAd = new com.google.android.gms.ads.AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

        //exit dialog ad
        exitDialog = new Dialog(MainActivity.this);
        // The content must be set before loadNativeAd, because its callback looks up
        // fl_adplaceholder inside this dialog.
        exitDialog.setContentView(R.layout.confirm_back);
        loadNativeAd(getResources().getString(R.string.native_advanced), exitDialog);
        final Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.photos_scan_rslt));
        }

        // The launching intent must carry extras, since getExtras returns null otherwise. A
        // missing WhatScan key reads as false, which selects the image scan.
        Bundle bundle = getIntent().getExtras();
        whatScan = bundle.getBoolean("WhatScan");
        recoveryDir = StoragePaths.getRestoredDir(MainActivity.this);
        // mkdir creates only the last path segment, so this relies on the parent folder already
        // existing.
        if (!recoveryDir.exists()) {
            recoveryDir.mkdir();
        }

        // Must run before any scan message arrives, because ScanHandler writes to scanText,
        // scanIcon and resultLayout, which this call binds.
        showScanDialog();
        handler = new ScanHandler();
        gridView = findViewById(R.id.grid_view);
        adapter = new PhotoGridAdapter2(this, photos);
        gridView.setAdapter(adapter);
        repairButton = findViewById(R.id.btn_repair);
        // The scan starts 3500 ms later on the main looper, after the grid, adapter, handler and
        // repair button above are ready.
        new Handler().postDelayed(() -> startScanTask(), 3500);
        repairButton.setOnClickListener(v -> onRepairClicked(v));
    }

    /**
     * Both tasks receive the same handler, so their messages are processed in
     * ScanHandler.handleMessage.
     */
    private void startScanTask() {
        try {
            if (!whatScan) {
                new ImageScanTask(MainActivity.this, handler).execute();
            } else {
                new WhatsAppScanTask(MainActivity.this, handler).execute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores only when 1 to 10000 photos are selected; for example, 0 or 10001 selected shows
     * the please-select toast instead.
     */
    private void onRepairClicked(View view) {
        if (adapter == null) {
            return;
        }

        ArrayList<PhotoItem> data = adapter.getSelectedItems();
        DebugLog.log(tag, "data size = " + data.size());
        int size = data.size();
        if (size == 0 || size > 10000) {
            Toast.makeText(this, getResources().getString(R.string.please_seleted_photo), Toast.LENGTH_SHORT).show();
        } else {
            try {
                startRestoreTask(adapter.getSelectedItems());
                // Opened right after the task starts, and it rebinds resultLayout and scanIcon. As
                // a result, the repair-completed message later stops this dialog's spinner, not
                // the scan dialog's.
                showOpenRestoredDialog();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only request 1001 with RESULT_OK, and only when a resultListener is set; every
        // other result is dropped.
        if (resultListener == null) return;

        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                resultListener.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener, when present, is reset before the banner is destroyed and the activity is
        // torn down.
        if (resultListener != null) {
            resultListener.reset();
        }
        bannerAd.destroy();
        super.onDestroy();
    }

    private ActivityResultHandler resultListener;

    /**
     * The restore task receives the same handler, whose MSG_PHOTO_REPAIR_COMPLETED case clears the
     * selection.
     */
    public void startRestoreTask(ArrayList<PhotoItem> data) {
        new PhotoRestoreAltTask(MainActivity.this, data, handler).execute();
    }

    /**
     * Created in onCreate with no looper argument, so it binds to the main thread and may touch
     * views directly. The codes are 1000 for scan done, 2000 for restore done and 3000 for the
     * running count.
     */
    public class ScanHandler extends Handler {
        private static final int MSG_PHOTO_SCAN_COMPLETED = 1000;
        private static final int MSG_PHOTO_REPAIR_COMPLETED = 2000;
        private static final int MSG_TOTAL_SCANNED_COUNT_CHANGED = 3000;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Scan results arrive as an ArrayList<PhotoItem> in msg.obj. photos is cleared now
                // but refilled only 1500 ms later in showScannedPhotos. The adapter wraps this
                // same list, so that method's notifyDataSetChanged is what shows the results. The
                // banner is loaded only from here.
                case MSG_PHOTO_SCAN_COMPLETED:
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                    }
                    loadBannerAd();
                    photos.clear();
                    ArrayList<PhotoItem> data = (ArrayList<PhotoItem>) msg.obj;
                    new Handler().postDelayed(() -> showScannedPhotos(data), 1500);
                    break;

                case MSG_PHOTO_REPAIR_COMPLETED:
                    // The selection is cleared at once, while the restore dialog's spinner keeps
                    // turning for another 2000 ms before its result layout appears.
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(() -> hideScanAnimation(), 2000);
                    break;

                case MSG_TOTAL_SCANNED_COUNT_CHANGED:
                    // msg.obj holds the running count; for example, 42 is shown as "42 " followed
                    // by the rest_found text.
                    scanText.setText(msg.obj.toString() + " " + getResources().getString(R.string.rest_found));
                    break;
            }
        }

        /**
         * Runs 1500 ms after scan completion: it reveals the repair button, fills photos, then
         * swaps the scan dialog's progress text and spinner for its result layout.
         */
        private void showScannedPhotos(ArrayList<PhotoItem> data) {
            try {
                repairButton.setVisibility(View.VISIBLE);
                photos.addAll(data);
                adapter.notifyDataSetChanged();

                scanText.setVisibility(View.GONE);
                scanIcon.setVisibility(View.GONE);
                // Stops the rotation started in showScanDialog; hiding the view alone does not end
                // the animation.
                scanIcon.clearAnimation();
                resultLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {

            }
        }

        /**
         * Acts on the views bound by showOpenRestoredDialog, ending its spinner and revealing its
         * result layout.
         */
        private void hideScanAnimation() {
            try {
                scanIcon.setVisibility(View.GONE);
                scanIcon.clearAnimation();
                resultLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

    }

    /**
     * The size is set before loadAd. The listener set in onCreate makes the view visible once an
     * ad arrives.
     */
    private void loadBannerAd() {

        AdSize adSize = getAdSize();

        // Set the ad view's ad size.
        bannerAd.setAdSize(adSize);

        // Start loading the ad.
        bannerAd.loadAd(adRequest);
    }

    /**
     * The ad is kept in interstitialAd and shown when a scan completes. A failed load leaves the
     * field unchanged and is not retried here.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(MainActivity.this, getResources().getString(R.string.inter), adRequest, new InterstitialAdLoadCallback() {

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

    /**
     * Loads the interstitial shown from openRecoveredPhotos. Like loadInterstitialAd it shares
     * interstitialCallback.
     */
    public void loadConfirmInterstitialAd() {
        InterstitialAd.load(MainActivity.this, getResources().getString(R.string.inter_confirm), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The confirmInterstitialAd reference will be null until an ad is loaded.
                confirmInterstitialAd = ad;
                confirmInterstitialAd.setFullScreenContentCallback(interstitialCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    /**
     * Loads one native ad and, on success, inflates ad_unified into the dialog's fl_adplaceholder,
     * replacing anything already there. A failed load leaves the placeholder as it was.
     */
    public void loadNativeAd(String natId, Dialog dialog) {
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, natId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView =
                        (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    }
                                }
                        )
                        .withNativeAdOptions(adOptions)
                        .build();

        adLoader.loadAd(adRequest);
    }

    /**
     * Each asset view is registered first and then filled; setNativeAd comes last, after every
     * view is in place.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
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
        // Headline and media are set without a null check, unlike the optional assets below.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, so the other assets do not shift.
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
            // Unlike the text assets, a missing icon is set to GONE, so its space collapses.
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

        adView.setNativeAd(nativeAd);

        if (hasVideoContent()) {
            getVideoAspectRatio();
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
            getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return null;
    }

    public float getVideoAspectRatio() {
        return 0.0f;
    }

    /**
     * Listeners are reattached on every call. Because the dialog is not cancelable, only Yes
     * (which finishes the activity) or No (which dismisses) closes it. Width matches the parent
     * and height wraps the content once the dialog is showing.
     */
    public void showExitDialog() {

        Button exitYes = exitDialog.findViewById(R.id.btn_delete);
        Button exitNo = exitDialog.findViewById(R.id.btn_cancel);

        exitYes.setOnClickListener(v -> dismissExitDialogAndFinish(v));
        exitNo.setOnClickListener(v -> dismissExitDialog(v));

        exitDialog.setCancelable(false);
        exitDialog.show();
        Window window = exitDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissExitDialogAndFinish(View view) {
        exitDialog.dismiss();
        finish();
    }

    private void dismissExitDialog(View view) {
        exitDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like Back and asks for confirmation.
            case android.R.id.home:
                showExitDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a new dialog on every call, with a spinner that runs until the repair-completed
     * message reveals lay_open_rest_cnt. Its native ad is loaded inline with the same unit as the
     * exit dialog.
     */
    public void showOpenRestoredDialog() {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.open_restored_dialog);
        Button btnOpen = dialog.findViewById(R.id.btn_delete);
        Button btnOk = dialog.findViewById(R.id.btn_cancel);
        resultLayout = dialog.findViewById(R.id.lay_open_rest_cnt);
        scanIcon = dialog.findViewById(R.id.iv_start_scan_anim);
        Animation rotate = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scan_animation);
        scanIcon.startAnimation(rotate);

        //Load native ad
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.native_advanced));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView =
                        (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    }
                                }
                        )
                        .withNativeAdOptions(adOptions)
                        .build();

        adLoader.loadAd(adRequest);

        // Open goes to the recovered photos; OK only closes the dialog.
        btnOpen.setOnClickListener(v -> openRecoveredPhotos(dialog, v));
        btnOk.setOnClickListener(v -> dialog.dismiss());

        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * The recovered-photos screen starts first; the confirm interstitial, if loaded, is then shown
     * over it before this dialog closes.
     */
    private void openRecoveredPhotos(Dialog dialog, View view) {
        Intent intent = new Intent(MainActivity.this, MainRecovered.class);
        startActivity(intent);
        if (confirmInterstitialAd != null) {
            confirmInterstitialAd.show(MainActivity.this);
        }
        dialog.dismiss();
    }

    /**
     * Creates the progress dialog shown during the scan, and its native ad uses native_adv_main.
     * OK only dismisses the dialog; the running scan task is not touched.
     */
    public void showScanDialog() {
        scanDialog = new Dialog(MainActivity.this);
        scanDialog.setContentView(R.layout.main_scan_dialog);
        Button btnOk = scanDialog.findViewById(R.id.btn_ok);
        resultLayout = scanDialog.findViewById(R.id.lay_open_rest_cnt);
        scanText = scanDialog.findViewById(R.id.txt_actv_main);
        scanIcon = scanDialog.findViewById(R.id.iv_start_scan_anim);
        Animation rotate = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scan_animation);
        scanIcon.startAnimation(rotate);

        //Load native ad
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.native_adv_main));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = scanDialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView =
                        (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    }
                                }
                        )
                        .withNativeAdOptions(adOptions)
                        .build();

        adLoader.loadAd(adRequest);

        btnOk.setOnClickListener(v -> dismissScanDialog(v));

        scanDialog.setCancelable(false);
        scanDialog.show();
        Window window = scanDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissScanDialog(View view) {
        scanDialog.dismiss();
    }

    /**
     * Shows the selection count on the repair button; for example, 0 clears the text and 3 shows
     * "3".
     */
    public void setSelectedCount(int count) {
        if (count == 0) {
            repairButton.setText("");
        } else {
            repairButton.setText(count + "");
        }
    }
}
