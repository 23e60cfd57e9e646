/*
 * Fills the profile layout from the database for whoever FirebaseAuth reports as signed in.
 * onCreateView returns the view at once. The member's node is read with a single-value listener,
 * and its callback writes into the views later, through the final locals it captured. With nobody
 * signed in, no read is made and only the name view is set.
 */
package in.elvedex.sjd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import in.elvedex.sjd.R;
import in.elvedex.sjd.data.MemberObject;

/** The signed-in member's name, member type and picture, read once from users/&lt;uid&gt;. */
public class FragmentUserProfile extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profile, container, false);
        final ImageView img = (ImageView) rootView.findViewById(R.id.profile_img);
        final TextView name = (TextView) rootView.findViewById(R.id.profile_name);
        final TextView member = (TextView) rootView.findViewById(R.id.profile_member);

        // The user is looked up each time the view is created, so a sign-in made after an earlier
        // visit shows on the next visit.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            name.setText(R.string.not_signed_in);
            return rootView;
        }
        // A single-value listener fires once and then detaches, so later edits to the node do not
        // refresh a page that is already open.
        FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        MemberObject post = dataSnapshot.getValue(MemberObject.class);
                        // A missing node gives null and leaves every view at its layout default. A
                        // callback that arrives after the fragment has left its activity is
                        // dropped, because Picasso below needs that activity as its context.
                        if (post == null || getActivity() == null) return;
                        // Java string concatenation turns a missing name or surname into the text
                        // null.
                        name.setText(post.getName() + " " + post.getSurname());
                        member.setText(post.getMember());
                        // A null or empty address both skip the load, so the layout's own image
                        // stays.
                        if (post.getImageThumb() != null && !post.getImageThumb().equals(""))
                            Picasso.with(getActivity()).load(post.getImageThumb())
                                    .placeholder(R.drawable.profile_info)
                                    .into(img);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read is only printed; the views keep their layout defaults.
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                }
        );
        return rootView;
    }
}
