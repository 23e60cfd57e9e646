/*
 * An info page that loads the address held in the more_url string resource.
 */
package in.elvedex.sjd.fragment;

import in.elvedex.sjd.R;

public class FragmentMore extends FragmentWebPage {
    public FragmentMore() {
        super(R.string.more_url);
    }
}
