/*
 * Carries a photo's title and path between screens. The list is written into an intent as parcels
 * and rebuilt on the other side through CREATOR.
 */
package mivinix.recovery.photorstore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A backed-up photo: its title and file path. Parcelable, so the list travels in an intent.
 */
public class ImageModel implements Parcelable {
    private String title;
    private String path;

    public ImageModel() {
    }

    protected ImageModel(Parcel in) {
        title = in.readString();
        // Reads in the same order writeToParcel writes, title then path; swapping either side
        // would mix up the two fields.
        path = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
    }
}
