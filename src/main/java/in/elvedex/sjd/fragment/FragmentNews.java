/*
 * Shows the news list. onCreateView inflates the shared listview_page layout, loads its banner and
 * attaches a value listener to the database's news node. Each change delivers the whole node, and
 * onDataChange rebuilds the list from scratch and installs a new NewsAdapter tagged "news". The
 * listener is stored so onDestroyView can detach it.
 */
package in.elvedex.sjd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.inmobi.ads.InMobiBanner;

import in.elvedex.sjd.R;
import in.elvedex.sjd.adapter.NewsAdapter;
import in.elvedex.sjd.data.NewsObject;

import java.util.ArrayList;

public class FragmentNews extends Fragment {
    static final String TAG = "FragmentNews";
    /**
     * Static, so the latest news list can be read outside this fragment; each update replaces it
     * with a new list rather than appending to it.
     */
    public static ArrayList<NewsObject> newsObj;
    View rootView;
    private ListView listView;
    private DatabaseReference mDatabase;
    private ValueEventListener listener;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.listview_page, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("news");
        // keepSynced keeps a local copy of news current, so the list can be filled from the cache
        // when offline.
        mDatabase.keepSynced(true);
        Log.i("FragmentNews: ","FragmentNews");
        InMobiBanner banner = (InMobiBanner)rootView.findViewById(R.id.banner);
        banner.load();
        showList();
        return rootView;
    }

    private void showList() {
        listener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list on each call: the snapshot holds the full node, so items deleted on
                // the server disappear from the list here.
                newsObj = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Log.w(TAG, "postSnapshot getkey:" + postSnapshot.getKey());
                    NewsObject nObj = postSnapshot.getValue(NewsObject.class);
                    // The push key is copied into the object because the stored value itself does
                    // not contain it.
                    nObj.setKey(postSnapshot.getKey());
                    Log.w(TAG,"postSnapshot thumb:"+nObj.thumb);
                    Log.w(TAG,"postSnapshot heading:"+nObj.heading);
                    newsObj.add(nObj);
                }
                //create the adapter to convert the array to views
                NewsAdapter nl = new NewsAdapter(getActivity(),"news",newsObj);
                listView.setAdapter(nl);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops updates from reaching a destroyed view; the next onCreateView attaches a
        // new listener.
        mDatabase.removeEventListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
