/*
 * Shows the gallery node as a two-column image grid. onCreateView sets up the RecyclerView with a
 * GridLayoutManager and attaches a value listener to gallery. Each change delivers the whole node,
 * so onDataChange rebuilds the GalleryObject list, stamps each item with its database key and sets
 * a new ImageGalleryAdapter. The listener is stored so onDestroyView can detach it.
 */
package in.elvedex.sjd.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.elvedex.sjd.R;
import in.elvedex.sjd.adapter.ImageGalleryAdapter;
import in.elvedex.sjd.data.model.GalleryObject;

import java.util.ArrayList;

public class FragmentGallery extends Fragment {
    static final String TAG = "FragmentGallery";
    /**
     * Static, so the latest gallery list can be read outside this fragment; each update replaces
     * it with a new list.
     */
    public static ArrayList<GalleryObject> galleryObject;
    View rootView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageGalleryAdapter adapter;
    private DatabaseReference mDatabase;
    private ValueEventListener listener;
    private ProgressDialog pb;
    private WebView wv1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.gallery_views, container, false);
        Log.e("##############","FragmentGallery onCreateView");
        // Two columns, filled row by row in snapshot order: items 0 and 1 form the first row,
        // items 2 and 3 the second.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_images);
        // Tells RecyclerView that changes to its contents do not change its own size, so it can
        // skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("gallery");
        // keepSynced keeps a local copy of gallery current, so the grid can be filled from the
        // cache when offline.
        mDatabase.keepSynced(true);
        showList();
        return rootView;
    }

    private void showList() {
        listener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list on each call, since the snapshot holds the full node; items deleted
                // on the server drop out here.
                galleryObject = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Log.w(TAG, "postSnapshot getkey:" + postSnapshot.getKey());
                    GalleryObject gObj = postSnapshot.getValue(GalleryObject.class);
                    // The push key is copied into the object because the stored value itself does
                    // not contain it.
                    gObj.setKey(postSnapshot.getKey());
                    Log.w(TAG,"postSnapshot thumb:"+gObj.thumb);
                    Log.w(TAG,"postSnapshot heading:"+gObj.heading);
                    galleryObject.add(gObj);
                }
                //create the adapter to convert the array to views
                ImageGalleryAdapter adapter = new ImageGalleryAdapter(getActivity(), galleryObject);
                // A new adapter is set on every change rather than updating the current one.
                recyclerView.setAdapter(adapter);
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
