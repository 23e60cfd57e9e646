/*
 * Shows each event from a set of parallel string arrays as a list row with its heading and a
 * thumbnail loaded by Picasso. Every array is read at the same position, and the heading array
 * handed to the superclass sets the row count, so each other array must be at least as long as it.
 * A row click copies that position's heading, description, date and image into the ContentData row
 * with cid 1, saves it, and sends message 1 to the handler given at construction so its owner can
 * react on the handler's thread.
 */
package in.elvedex.sjd.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.elvedex.sjd.R;
import in.elvedex.sjd.data.model.ContentData;

/** A class to implement the Custom Adapter for Events Module. */
public class EventsAdapter extends ArrayAdapter<String> {

    private Context mContext;
    /**
     * The rounded transformation is static, so every adapter instance shares one object built on
     * the first construction.
     */
    private String[] imgs,headings,descs,dates,imgs_thumb; private Handler msg_handler; private static Transformation transformation = null;

    public EventsAdapter(Context context,String[] thumb,String[] img,String[] head,String[] desc,String[] date,Handler msg){
        super(context, R.layout.news_item, head);
        this.mContext = context;
        this.imgs = img;
        this.headings = head;
        this.descs = desc;
        this.dates = date;
        this.imgs_thumb = thumb;
        this.msg_handler = msg;

        // Only the first construction builds the transformation; later instances reuse the
        // existing one.
        if(transformation == null) {
            transformation = new RoundedTransformationBuilder().cornerRadiusDp(300).oval(false).build();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; a new news_item row is inflated only when the list has
        // none to offer.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.news_item, null);
        }

        // User elements
        ImageView thumb = (ImageView) convertView.findViewById(R.id.news_thumb);
        TextView headlineView = (TextView) convertView.findViewById(R.id.news_heading);

        // User values set
        headlineView.setText(headings[position]);
        // Picasso shows the sjdlogo drawable until the image arrives, then resizes it to the
        // view's bounds and crops it to fill them. Loading into a recycled ImageView replaces any
        // earlier request for that view.
        Picasso.with(mContext)
            .load(imgs_thumb[position])
            .placeholder(R.drawable.sjdlogo)
            .fit()
            .centerCrop()
            .into(thumb);

        // User data click: store the selected event as the current content and notify the handler
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentData cd = new ContentData();
                // A failed lookup is ignored, which leaves the blank record made just above.
                try {cd = ContentData.getContent();} catch (Exception e1) {}
                // When no row with cid 1 exists yet, a new record is given cid 1. Because cid is
                // unique with REPLACE on conflict, saving it keeps a single stored row.
                if(cd == null){ cd = new ContentData(); cd.cid = 1; }
                cd.heading = headings[position];
                cd.desc = descs[position];
                cd.date = dates[position];
                cd.img = imgs[position];
                // Saving replaces any earlier stored selection with the same cid, so only the most
                // recently clicked event is kept.
                cd.save();
                // The message uses what = 1 and an empty string as its object; the receiving
                // handler reads the event details from the saved record.
                msg_handler.sendMessage(Message.obtain(msg_handler, 1, ""));
            }
        });
        return convertView;
    }
}
