/*
 * The home page. A tap on any direct child of the root is passed to the hosting activity as a
 * PageChanger page change, with that child's tag as the page key and an empty second argument. The
 * host must implement PageChanger, or the cast in onClick fails.
 */
package in.elvedex.sjd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.elvedex.sjd.PageChanger;
import in.elvedex.sjd.R;

/** The first page: each button's tag is the showPage key of the page it opens. */
public class FragmentHome extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home, container, false);
        // Only direct children of the root get the listener, so a button nested deeper would not
        // respond.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        ((PageChanger) getActivity()).gotoPage((String) v.getTag(), "");
    }
}
