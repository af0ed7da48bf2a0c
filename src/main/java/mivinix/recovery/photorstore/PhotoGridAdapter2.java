/*
 * Shows a grid of PhotoItem thumbnails and lets the user select photos by tapping the marker icons
 * in each cell. Selection state lives only in the PhotoItem objects of the list passed in, so
 * getView reads it to choose the marker and onClick writes it. After each toggle the adapter
 * reports the new count to the hosting activity and redraws the grid. getSelectedItems and
 * clearSelection read and reset the same flags.
 */
package mivinix.recovery.photorstore;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import mivinix.restore.deleted.photos.pictures.R;

public class PhotoGridAdapter2 extends BaseAdapter implements View.OnClickListener {
    /** Log tag. */
    private final static String TAG = "ImageGridViewAdapter";

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list reference, not a copy, so selections made here are seen by
     * anyone else holding that list.
     */
    private ArrayList<PhotoItem> items;
    /**
     * Caches the three child views of a cell and is stored as the cell's tag, so a recycled cell
     * skips findViewById.
     */
    private static class ViewHolder{
        public ImageView thumbnail;
        public ImageView noneIcon;
        public ImageView selectedIcon;
    }

    public PhotoGridAdapter2 (Context context, ArrayList<PhotoItem> items){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

    }

    /**
     * Collects selected PhotoItems.
     * @return ArrayList<PhotoItem>
     */
    public ArrayList<PhotoItem> getSelectedItems() {
        // Builds a new list on each call, in grid order; a null item list gives an empty result
        // instead of failing.
        ArrayList<PhotoItem> selectedItems = new ArrayList<>();
        if (items == null) return selectedItems;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) selectedItems.add(items.get(i));
        }
        return selectedItems;
    }

    /**
     * Reset all selections.
     */
    public void clearSelection() {
        // Only the flags change and no redraw is requested, so the markers on screen stay as drawn
        // until the grid next refreshes.
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) items.get(i).setSelected(false);
        }
    }

    /**
     * PhotoItem count.
     * @return int
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Gets the item of the selected position.
     * @param position position index
     * @return object/PhotoItem
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Gets the ID of the selected position.
     * @param position position index
     * @return long
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ViewHolder holder = null;

        // A null convertView means there is no cell to recycle, so one is inflated and its holder
        // built; otherwise the holder saved on the recycled cell is reused.
        if(rowView == null) {
            rowView = inflater.inflate(R.layout.grid_row, null);
            holder = new ViewHolder();

            holder.thumbnail =  rowView.findViewById(R.id.image);
            holder.thumbnail.setOnClickListener(this);

            holder.noneIcon = rowView.findViewById(R.id.image_none);
            holder.noneIcon.setOnClickListener(this);

            holder.selectedIcon = rowView.findViewById(R.id.image_selected);
            holder.selectedIcon.setOnClickListener(this);

            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder)rowView.getTag();
        }

        PhotoItem item = items.get(position);
        // The tags are reset on every bind because a recycled cell still points at its previous
        // item; onClick reads this tag to know which item to toggle.
        holder.noneIcon.setTag(item);
        holder.selectedIcon.setTag(item);
        // INVISIBLE rather than GONE keeps the marker's space in the layout, so a cell keeps its
        // size when toggled.
        if(items.get(position).isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        try {
            // From Android 11 the image loads by content URI, showing a tenth-size preview first
            // and caching on disk; older versions load by file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                com.bumptech.glide.Glide.with(context).load(items.get(position).getUri())
                        .thumbnail(0.1f)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.thumbnail);
            } else {
                com.bumptech.glide.Glide.with(context).load(items.get(position).getPath()).centerCrop().into(holder.thumbnail);
            }
        } catch (Exception e) {
            // Image load failures are ignored
        }

        return rowView;
    }

    /**
     * Click event.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        PhotoItem item = null;
        // Both marker icons toggle the item the same way; any other view id returns at once, so
        // neither the count nor the grid is updated.
        switch(v.getId()) {
            case R.id.image_none:
                item = (PhotoItem)v.getTag();
                Log.d(TAG,"getPath = " + item.getPath());
                Log.d(TAG, "getPath = "+ item.getUri());
                if(item.isSelected()) {
                    item.setSelected(false);
                }
                else {
                    item.setSelected(true);
                }
                break;
            case R.id.image_selected:
                item = (PhotoItem)v.getTag();
                Log.d(TAG,"getPath = " + item.getPath());
                Log.d(TAG, "getPath = "+ item.getUri());
                if(item.isSelected()) {
                    item.setSelected(false);
                }
                else {
                    item.setSelected(true);
                }
                break;
            default:
                return;
        }

        // The count is recomputed by scanning every item; for example, turning one item on while
        // two are already selected reports 3.
        showSelectedCount(getSelectedItems().size());

        // This redraw then shows the new icon state.
        this.notifyDataSetChanged();
    }

    /**
     * Shows the selected count; this grid requires the context to be a MainActivity.
     */
    protected void showSelectedCount(int count) {
        ((MainActivity) context).setSelectedCount(count);
    }
}
