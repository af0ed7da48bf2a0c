package mivinix.recovery.photorstore;

import java.util.ArrayList;

/**
 * The gallery backup's grid: PhotoGridAdapter2's grid, reporting the selected count to the menu.
 */
public class PhotoGridAdapter extends PhotoGridAdapter2 {

    private GalleryImagesBackup activity;

    public PhotoGridAdapter(GalleryImagesBackup activity, ArrayList<PhotoItem> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    protected void showSelectedCount(int count) {
        activity.updatePhotoCount(count);
    }
}
