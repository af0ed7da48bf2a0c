/*
 * Shows a swipeable full-screen gallery of the images passed in the launching intent, starting at
 * a given index, and lets the user delete, share or edit the image on the visible page. onCreate
 * reads the list and builds the pager adapter, whose page fragments each load one path with Glide.
 * It keeps imagePath in step with the selected page, so the menu actions and the editor use that
 * file. It also loads an anchored adaptive banner sized to the screen width and keeps one
 * interstitial ready, reloading it after each dismissal. Back and up both finish this screen and
 * open MainPicsBackup.
 */
package mivinix.recovery.photorstore;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mivinix.restore.deleted.photos.pictures.R;

public class BigActivityBackup extends AppCompatActivity {
    Toolbar toolbar;
    private ViewPager viewPager;
    /**
     * Replaced in onCreate by the list from the intent's "data" extra, and the pager adapter holds
     * that same list object.
     */
    public ArrayList<ImageModel> images = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    /**
     * Set once in onCreate from the "pos" extra and never changed by paging, so the null-path
     * fallbacks that read it always use the starting image.
     */
    int position;
    /**
     * Path of the image on the visible page, seeded in onCreate and updated in onPageSelected, and
     * read by delete, share and edit.
     */
    String imagePath;
    /**
     * Null until a load succeeds and again after the ad is dismissed, so every caller checks it
     * before show.
     */
    InterstitialAd interstitialAd;
    AdView adView;

    AdRequest adRequest;
    FullScreenContentCallback adCallback;
    private FrameLayout adContainer;
    public String editedImagePath;


    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner size takes. For
     * example, 1080 px at density 3.0 gives 360, and the int cast drops any fraction.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * When the file exists it is deleted, this screen finishes and MainPicsBackup starts;
     * otherwise the screen stays open. In both cases a loaded interstitial is shown and the dialog
     * closed.
     */
    private void deleteImage(Dialog dialog, View view) {
        if (imagePath == null) {
            imagePath = images.get(position).getPath();
        }

        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
            finish();
            startActivity(new Intent(BigActivityBackup.this, MainPicsBackup.class));
        }
        if (interstitialAd != null) {
            interstitialAd.show(BigActivityBackup.this);
        }
        dialog.dismiss();
    }

    private void onEditClicked(View view) {
        editImage();
    }

    /**
     * Needs adView and adRequest to be set first, which onCreate does before calling this.
     */
    private void loadBannerAd() {
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Loads asynchronously: on success the ad is stored and given adCallback, so dismissing it
     * starts the next load. A failed load leaves interstitialAd unchanged.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(
                this,
                getResources().getString(R.string.inter),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        BigActivityBackup.this.interstitialAd = interstitialAd;
                        BigActivityBackup.this.interstitialAd.setFullScreenContentCallback(adCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    /**
     * For an input dir/a.jpg the output is dir/a.jpg-<yyyyMMdd_HHmmss>.png, which sits beside the
     * input and keeps the original extension before the suffix.
     */
    public void editImage() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The output name comes from imagePath, the input, which follows the visible page.
        this.editedImagePath = this.imagePath.concat("-" + timeStamp + ".png");
        EditImageActivity.start(this, this.imagePath, this.editedImagePath, 231);
    }

    /**
     * Builds a new confirm dialog on each call; only the delete button acts, while cancel just
     * closes it.
     */
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(BigActivityBackup.this);
        dialog.setContentView(R.layout.confirm_delete);
        dialog.setTitle(getResources().getString(R.string.txt_dl_single));

        Button deleteButton = dialog.findViewById(R.id.btn_delete);
        Button cancelButton = dialog.findViewById(R.id.btn_cancel);

        deleteButton.setOnClickListener(v -> deleteImage(dialog, v));

        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Replaces the default back behaviour by finishing and explicitly opening MainPicsBackup.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(BigActivityBackup.this, MainPicsBackup.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        ImageView picEnhancer;
        picEnhancer = findViewById(R.id.pic_enhancer);

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        images = getIntent().getParcelableArrayListExtra("data");
        position = getIntent().getIntExtra("pos", 0);
        setTitle(images.get(position).getTitle());

        adRequest = StartActivity.buildAdRequest(this);
        // Created before the first load, so onAdLoaded always attaches a non-null callback.
        // Clearing interstitialAd on dismissal stops the same ad from being shown again before its
        // replacement loads.
        adCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadInterstitialAd();
            }
        };
        loadInterstitialAd();

        adContainer = findViewById(R.id.ad_view_container);
        // The banner is built in code and added to the container so that its size can be computed
        // at runtime before loading.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adContainer.addView(adView);
        loadBannerAd();

        if (imagePath == null) {
            imagePath = images.get(position).getPath();
        }

        picEnhancer.setOnClickListener(this::onEditClicked);

        pagerAdapter = new ImagePagerAdapter(BigActivityBackup.this.getSupportFragmentManager(), BigActivityBackup.this.images);

        viewPager = findViewById(R.id.container);
        viewPager.setPageTransformer(true, new ImagePageTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Added after setCurrentItem, so it only sees later page changes, which is why imagePath
        // is seeded above for the first page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(images.get(position).getTitle());
                imagePath = images.get(position).getPath();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down by super.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete and share fall through to super after acting; only the up button returns true
        // itself.
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            showDeleteDialog();
        }
        if (id == R.id.action_share) {

            if (imagePath == null) {
                imagePath = images.get(position).getPath();
            }

            File sharedFile = new File(imagePath);
            // The authority is the package name plus ".provider" and has to match a FileProvider
            // declared for the app. The content URI with FLAG_GRANT_READ_URI_PERMISSION lets the
            // receiving app read the file.
            Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sharedFile);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setDataAndType(imageUri, "image/*");

            // If no app can handle the share, the exception is swallowed and nothing visible
            // happens.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
        if (id == android.R.id.home) {
            finish();
            startActivity(new Intent(BigActivityBackup.this, MainPicsBackup.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class holding the activity's list. FragmentStatePagerAdapter keeps only nearby page
     * fragments alive and saves the state of the others, so pages are rebuilt through getItem.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<ImageModel> images;

        public ImagePagerAdapter(FragmentManager supportFragmentManager, ArrayList<ImageModel> images) {
            super(supportFragmentManager);
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only its index, title and path as arguments.
            return ImageFragment.newInstance(position, images.get(position).getTitle(), images.get(position).getPath());
        }
    }


    /**
     * Static with a public empty constructor, so the framework can re-create it without the
     * activity instance.
     */
    public static class ImageFragment extends Fragment {
        String imageUrl;

        public static ImageFragment newInstance(int sectionNumber, String imageTitle, String imageUrl) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            args.putString("image_title", imageTitle);
            args.putString("image_url", imageUrl);
            fragment.setArguments(args);
            return fragment;
        }

        public ImageFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
            ImageView imageView = rootView.findViewById(R.id.detail_image);
            // thumbnail(0.1f) first shows a tenth-size version of the same image while the full
            // one loads.
            Glide.with(getActivity()).load(imageUrl).thumbnail(0.1f).into(imageView);
            return rootView;
        }

        /**
         * Caches the path each time arguments are set, so newInstance fills imageUrl before
         * onCreateView runs; a null Bundle would throw here.
         */
        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            imageUrl = args.getString("image_url");
        }
    }
}
