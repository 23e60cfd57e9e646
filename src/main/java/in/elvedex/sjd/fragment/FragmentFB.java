/*
 * An info page that loads the address held in the fb_url string resource.
 */
package in.elvedex.sjd.fragment;

import in.elvedex.sjd.R;

public class FragmentFB extends FragmentWebPage {
    public FragmentFB() {
        super(R.string.fb_url);
    }
}
