/*
 * Shows a live chat feed from the database's chats node and lets a signed-in user whose profile
 * member value is "super" post to it. On view creation, init builds a shared rounded-image
 * transformation and reads the current user's profile once to decide whether the send control
 * stays visible. It then wires the send button, and showList attaches a child listener that
 * appends each message through addMessageBox. Each send writes a ChatObject under a new push key
 * plus a separate server-timestamp entry under ts/chats. The child listener is kept in a field so
 * onDestroyView can detach it.
 */
package in.elvedex.sjd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.elvedex.sjd.R;
import in.elvedex.sjd.SharedPref;
import in.elvedex.sjd.data.MemberObject;
import in.elvedex.sjd.data.model.ChatObject;

import java.util.HashMap;
import java.util.Map;

public class FragmentChat extends Fragment {
    private static String TAG = "Chat";
    LinearLayout layout;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    private ChildEventListener listener;
    FirebaseUser user ;
    EditText messageArea;
    ScrollView scrollView;
    /**
     * Profile of the signed-in user, filled by the one-time users read; it stays null until that
     * read returns, and the send handler ignores clicks while it is null.
     */
    MemberObject post;
    ImageView sendButton;
    View rootView;
    /**
     * Set only by the profile read: true when a profile exists and its member value equals
     * "super".
     */
    boolean verifiedMember=false;
    /**
     * Static, so every FragmentChat instance shares one transformation; it is built lazily on the
     * first init.
     */
    private static Transformation transformation = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.member_chat, container, false);
        layout = (LinearLayout) rootView.findViewById(R.id.layout1);
        sendButton = (ImageView)rootView.findViewById(R.id.sendButton);
        messageArea = (EditText)rootView.findViewById(R.id.messageArea);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        // init needs the views found above, because it hides sendButton, sets the hint and appends
        // message rows to layout1.
        init();
        return rootView;
    }
    private void init()
    {
        if(transformation==null)
         transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(50)
                .oval(false)
                .build();
        mAuth = FirebaseAuth.getInstance();

        // Chat messages sit directly under chats, one child per push key; showList listens on this
        // same reference.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("chats");
        if(mAuth.getCurrentUser()!=null) {
            user = mAuth.getCurrentUser();
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid());
            // Single read: the profile decides once per view whether this user can post, and later
            // profile changes do not update this screen.
            ref.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            post = dataSnapshot.getValue(MemberObject.class);
                            verifiedMember = post != null && post.getMember().equals("super");
                            if(!verifiedMember)
                            {
                                // Users who are not "super" keep the text area as a read-only view
                                // but lose the send button.
                                sendButton.setVisibility(View.GONE);
                                messageArea.setHint("Committee Discussion Forum");
                            }
                            System.out.println(post);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            System.out.println("The read failed: " + databaseError.getCode());
                        }
                    }
            );

            sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String messageText = messageArea.getText().toString();
                    // Clicks do nothing while the text is empty or before the profile read has
                    // filled post.
                    if (!messageText.equals("") && post != null) {
                        // Push keys are generated on the client in time order, so the child
                        // listener receives messages in send order.
                        String mKey = mDatabase.push().getKey();
                        ChatObject co = new ChatObject();
                        co.setMessage(messageText);
                        co.setUid(user.getUid());


                        // The display name is the first name and the surname joined by one space.
                        co.setUname(post.getName() + " " + post.getSurname());
                        co.setUimg(post.getImageThumb());
                        mDatabase.child(mKey).setValue(co);

                        // The ChatObject written above gets no timestamp here; a separate entry
                        // under ts/chats receives the server time for each message.
                        DatabaseReference udb = FirebaseDatabase.getInstance().getReference().child("ts").child("chats");
                        String uKey = udb.push().getKey();

                        Map<String, Object> m = new HashMap<String, Object>();
                        m.put("timestamp", ServerValue.TIMESTAMP);

                        udb.child(uKey).setValue(m);
                        // Both setValue calls are asynchronous and their results are not awaited
                        // before the field is cleared.
                        messageArea.setText("");
                    }
                }
            });
        }else
        {
            // Signed-out visitors get no click handler and see only the hint.
            sendButton.setVisibility(View.GONE);
            messageArea.setHint("Committee Discussion Forum");
        }
        // Listening starts for every visitor, signed in or not.
        showList();
    }

    private void showList() {
        // onChildAdded fires once for each existing child and then for each new one, so the first
        // attach replays the whole history in key order.
        listener = mDatabase.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.w(TAG, "postSnapshot getkey:" + dataSnapshot.getKey());
                ChatObject cObj = dataSnapshot.getValue(ChatObject.class);
                Log.w(TAG,"postSnapshot thumb:"+cObj.getMessage());
                // type 1 marks the current user's own messages (rounded_corner1), type 2 everyone
                // else's (rounded_corner2); signed-out viewers see every message as type 2.
                if(mAuth.getCurrentUser()==null)
                {
                    addMessageBox(cObj.getUname(), cObj.getUimg(), cObj.getMessage(),2);
                }else if(cObj.getUid().equals(user.getUid()))
                    addMessageBox(cObj.getUname(), cObj.getUimg(), cObj.getMessage(),1);
                else
                    addMessageBox(cObj.getUname(), cObj.getUimg(), cObj.getMessage(),2);

                // Tracks the highest chat timestamp seen, stored through SharedPref. For example,
                // a stored 1000 and a child timestamp of 1500 update it to 1500, while 900 leaves
                // it at 1000.
                Long ts = SharedPref.getLastChatTs(getActivity());
                // The raw child is read as a map to pick up a "timestamp" key that is not taken
                // from ChatObject.
                Map<String, Object> timestamp = (Map<String, Object>) dataSnapshot.getValue();
                Log.w(TAG,"timestamp:"+timestamp.get("timestamp"));
                // A missing or unparsable timestamp, or a null stored value, throws inside this
                // block, is swallowed by the empty catch and leaves the stored value unchanged.
                try {
                    if (ts < Long.parseLong(timestamp.get("timestamp").toString())) {
                        ts = Long.parseLong(timestamp.get("timestamp").toString());
                        SharedPref.setLastChatTs(getActivity(), ts);
                    }
                } catch (Exception e) {}
            }
            // Edits, removals and moves are not reflected in the displayed messages.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Appends one message as two rows to layout1: a header row with the avatar and sender name,
     * then the message text, both given the background chosen by type. It does nothing once the
     * fragment has no activity, which guards against database callbacks that arrive after
     * detaching.
     */
    public void addMessageBox(String name,String img, String message, int type){
        if(getActivity()!=null) {
            TextView textView = new TextView(getActivity());
            TextView textViewName = new TextView(getActivity());
            textView.setText(message);
            textViewName.setText(name);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.CENTER_VERTICAL;
            // Margins are 10 on the left and 10 on the bottom, in pixels as LayoutParams take
            // them.
            lp.setMargins(10, 0, 0, 10);
            textView.setLayoutParams(lp);
            textViewName.setLayoutParams(lp);
            LinearLayout linearlayout = new LinearLayout(getActivity());
            ImageView myImage = new ImageView(getActivity());

            linearlayout.addView(myImage);
            linearlayout.addView(textViewName);
            if (type == 1) {
                textView.setBackgroundResource(R.drawable.rounded_corner1);
                linearlayout.setBackgroundResource(R.drawable.rounded_corner1);
            } else {
                textView.setBackgroundResource(R.drawable.rounded_corner2);
                linearlayout.setBackgroundResource(R.drawable.rounded_corner2);
            }
            // With no image URL the ImageView stays empty; otherwise Picasso shows profile_info
            // while loading, then a 100x100 image shaped by the shared transformation.
            if (img != null && !img.equals(""))
                Picasso.with(getActivity()).load(img).placeholder(R.drawable.profile_info).resize(100, 100).transform(transformation).into(myImage);
            layout.addView(linearlayout);
            layout.addView(textView);
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops callbacks from touching a destroyed view; the next onCreateView attaches
        // a fresh listener through init.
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
