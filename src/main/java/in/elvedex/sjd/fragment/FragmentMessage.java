/*
 * Shows the messages node and hides members-only entries from anyone whose profile does not mark
 * them a member. For a signed-in user, onCreateView first reads the profile once to set ofm and
 * only then calls showList, so the filter is set before the first list is built. Signed-out
 * visitors go straight to showList with ofm false. showList attaches a value listener that
 * rebuilds the whole list on every change and sets a new MessageAdapter, and onDestroyView
 * detaches that listener only if one was attached.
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
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.inmobi.ads.InMobiBanner;

import in.elvedex.sjd.R;
import in.elvedex.sjd.adapter.MessageAdapter;
import in.elvedex.sjd.data.MemberObject;
import in.elvedex.sjd.data.MessageObject;

import java.util.ArrayList;

public class FragmentMessage extends Fragment {
    static final String TAG = "FragmentMessage";
    public static ArrayList<MessageObject> msgObj;
    View rootView;
    private ListView listView;
    private DatabaseReference mDatabase;
    private ValueEventListener listener;
    DatabaseReference current_user_db;
    private FirebaseAuth mAuth;
    private TextView msg,dtd;
    /**
     * True when the profile's member value is "super" or "general"; it decides whether
     * members-only messages pass the filter in showList.
     */
    boolean ofm = false;
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.listview_page, container, false);
        dtd = (TextView)rootView.findViewById(R.id.dtdTxt);
        msg = (TextView)rootView.findViewById(R.id.msgTxt);
        listView = (ListView) rootView.findViewById(R.id.listView);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("messages");
        // keepSynced keeps a local copy of messages current, so the list can be filled from the
        // cache when offline.
        mDatabase.keepSynced(true);

        InMobiBanner banner = (InMobiBanner)rootView.findViewById(R.id.banner);
        banner.load();
        mAuth = FirebaseAuth.getInstance();
        if(mAuth.getCurrentUser()!=null) {
            String user_id = mAuth.getCurrentUser().getUid();
            current_user_db = mDatabase.child(user_id);
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("users").child(user_id);
            ref.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The profile read may finish after the view is destroyed; returning
                            // here keeps showList from attaching a listener at that point.
                            if (getView() == null) return;
                            MemberObject post = dataSnapshot.getValue(MemberObject.class);
                            // For example, member "general" or "super" sets true, any other value
                            // sets false, and a missing profile also sets false.
                            ofm = post != null && (post.getMember().equals("super")||post.getMember().equals("general"));
                            showList();
                        }          @Override
                        public void onCancelled(DatabaseError databaseError) {
                            System.out.println("The read failed: " + databaseError.getCode());
                            // A failed profile read still shows the list, with ofm left false, so
                            // members-only messages stay hidden.
                            showList();
                        }
                    }
            );
        }else {
            showList();
        }
        return rootView;
    }

    private void showList() {

        listener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list on each call, since the snapshot holds the whole node and the filter
                // is applied again to every child.
                msgObj = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Log.w(TAG, "postSnapshot getkey:" + postSnapshot.getKey());
                    // Any onlyForMember value other than the string "false" counts as members-only
                    // and is kept only when ofm is true.
                    MessageObject mObj = postSnapshot.getValue(MessageObject.class);
                    // members-only messages are shown to members only
                    if(mObj.getOnlyForMember().equals("false") || ofm)
                          msgObj.add(mObj);
                }
                //create the adapter to convert the array to views
                MessageAdapter nl = new MessageAdapter(getActivity(),"msg",msgObj);
                // A new adapter replaces the old one on every change.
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
        // listener is still null when the view goes away before the profile read returned, because
        // showList never ran.
        if (listener != null)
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
