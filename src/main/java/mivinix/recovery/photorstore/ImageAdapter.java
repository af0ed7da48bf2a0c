/*
 * Binds a shared list of ImageModel items into grid cells and loads each cell's picture from the
 * item's path with Glide. Cells are inflated from image_item and hold only an ImageView, and taps
 * are handled outside the adapter.
 */
package mivinix.recovery.photorstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mivinix.restore.deleted.photos.pictures.R;

/**
 * Grid of backed-up photos; taps are reported by RecyclerTouchListener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, and getItemCount reads its size on each call.
     */
    private ArrayList<ImageModel> images;

    public ImageAdapter(Context context, ArrayList<ImageModel> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // thumbnail(0.1f) shows a tenth-size load first, and centerCrop fills the cell by cropping
        // the longer side.
        Glide.with(context).load(images.get(position).getPath()).thumbnail(0.1f).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
