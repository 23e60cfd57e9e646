/*
 * Shows one news entry in full. onCreateView inflates the news_full layout, takes the entry key
 * from the "id" argument and starts a single asynchronous Firebase read under the node branch.
 * When the snapshot arrives it is mapped to a NewsObject, whose fields fill the heading, detail
 * and date/author text views, and Picasso loads its image. The view is returned before the data
 * comes back, so it appears empty until the callback runs.
 */
package in.elvedex.sjd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import in.elvedex.sjd.R;
import in.elvedex.sjd.data.NewsObject;

public class FragmentNewsFull extends Fragment {

    View rootView;

    /**
     * Stays empty until onCreateView replaces it with the "id" argument, which itself falls back
     * to "" when the argument is absent.
     */
    private String key = "";

    /** The branch that the entry is read from; FragmentEventsFull sets "events". */
    protected String node = "news";

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = getActivity().getLayoutInflater ().inflate (R.layout.news_full, container, false);

        // The fragment must be given an arguments Bundle before it is shown, because the key is
        // read from it here.
        key = getArguments ().getString ("id", "");

        Log.i ("FragmentNews: ", "FragmentNews");

        // These views are final so that the anonymous listener below can still fill them after
        // this method has returned.
        final ImageView img = (ImageView) rootView.findViewById (R.id.news_img);
        final TextView heading = (TextView) rootView.findViewById (R.id.news_heading);
        final TextView date = (TextView) rootView.findViewById (R.id.news_date);
        final TextView desc = (TextView) rootView.findViewById (R.id.news_detail);

        // The entry is looked up by the key passed in the "id" argument.
        DatabaseReference ref = FirebaseDatabase.getInstance ().getReference ().child (node).child (key);

        // A single-value listener reads once and gets no later updates while the fragment is
        // shown.
        ref.addListenerForSingleValueEvent(
                new ValueEventListener () {
                    @Override
                    public void onDataChange (DataSnapshot dataSnapshot) {
                        NewsObject post = dataSnapshot.getValue (NewsObject.class);
                        // A missing entry maps to null, and the views then keep their layout text.
                        if (post == null) return;
                        heading.setText (post.getHeading ());
                        desc.setText (post.getDescription ());
                        // For example, date "D" and author "A" give "D, Author : A".
                        date.setText (post.getDate () + ", Author : " + post.getAuthor ());

                        // The logo shows until the image loads, and fit with centerInside scales
                        // the image to the view's bounds while keeping its aspect ratio.
                        Picasso.with (getActivity ()).load (post.getImg ())
                                .placeholder (R.drawable.sjdlogo)
                                .fit ()
                                .centerInside ()
                                .into (img);

                        System.out.println (post);
                    }

                    @Override
                    public void onCancelled (DatabaseError databaseError) {
                        // On failure only the error code is printed, and the views stay unfilled.
                        System.out.println ("The read failed: " + databaseError.getCode ());
                    }
                }
        );

        return rootView;
    }


    private void getData () {
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach (activity);
    }
}
