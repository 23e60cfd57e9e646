/*
 * Lists NewsObject items, each as a row with a heading, a "date, Author : author" line and a
 * thumbnail loaded by Picasso. The page string given at construction decides where a tap leads.
 * The hosting context is cast to PageChanger and asked to open "news_detail" when page is "news"
 * and "events_detail" for any other value, passing the item's key. If the context does not
 * implement PageChanger, the cast exception is caught and the tap does nothing.
 */
package in.elvedex.sjd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.elvedex.sjd.PageChanger;
import in.elvedex.sjd.R;
import in.elvedex.sjd.data.NewsObject;

import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<NewsObject> {

    private Context mContext;
    private String page = "";
    /**
     * Static and built only on the first construction, so every adapter instance shares one
     * rounded transformation.
     */
    private static Transformation transformation = null;
    ArrayList<NewsObject> newsObj;

    public NewsAdapter(Context context,String page,ArrayList<NewsObject> objects){
        super(context, R.layout.news_item, objects);
        this.mContext = context;
        this.page = page;
        this.newsObj = objects;

        if(transformation == null) {
            transformation = new RoundedTransformationBuilder()
                    .cornerRadiusDp(300).oval(false).build();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.news_item, null);
        }

        // User elements
        ImageView thumb = (ImageView) convertView.findViewById(R.id.news_thumb);
        TextView headlineView = (TextView) convertView.findViewById(R.id.news_heading);
        TextView dateAuthorView = (TextView) convertView.findViewById(R.id.news_date);

        // User values set
        final NewsObject no = newsObj.get(position);
        headlineView.setText(no.getHeading());
        // With date D and author A the row reads "D, Author : A".
        dateAuthorView.setText(no.getDate()+", Author : "+no.getAuthor());
        Picasso.with(mContext)
            .load(no.getThumb())
            .placeholder(R.drawable.sjdlogo)
            .fit()
            .centerCrop()
            .into(thumb);

        // User data click: open the detail page for this item

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Only the exact string "news" routes to the news detail page; every other
                    // value, including an empty page, opens the events detail page.
                    if(page.equals("news")){ ((PageChanger)mContext).gotoPage("news_detail",no.getKey()); }
                    else{ ((PageChanger)mContext).gotoPage("events_detail",no.getKey()); }
                }catch(ClassCastException e){
                }
            }
        });
        return convertView;
    }
}
