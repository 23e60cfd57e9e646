/*
 * Binds a list of GalleryObject items to RecyclerView rows. onCreateViewHolder inflates
 * gallery_item and keeps its thumbnail and heading views in a ViewHolder, and onBindViewHolder
 * fills them for one position. The list is the caller's ArrayList, held by reference, so
 * getItemCount follows whatever the caller puts in it.
 */
package in.elvedex.sjd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.elvedex.sjd.R;
import in.elvedex.sjd.data.model.GalleryObject;

import java.util.ArrayList;

/** A grid cell per gallery item: its thumbnail, with the logo until it arrives, and its heading. */
public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<GalleryObject> galleryObject;

    public ImageGalleryAdapter(Context context, ArrayList<GalleryObject> objects) {
        this.mContext = context;
        this.galleryObject = objects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryObject go = galleryObject.get(position);
        holder.heading.setText(go.heading);
        // Picasso loads the thumb address off the main thread and shows the logo until the image
        // arrives.
        Picasso.with(mContext)
            .load(go.thumb)
            .placeholder(R.drawable.sjdlogo)
            .into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return galleryObject.size();
    }

    /**
     * Holds the two child views, found once per inflated row, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView heading;

        ViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.gallery_thumb);
            heading = (TextView) view.findViewById(R.id.gallery_heading);
        }
    }
}
