/*
 * An info page that loads the address held in the faq_url string resource.
 */
package in.elvedex.sjd.fragment;

import in.elvedex.sjd.R;

public class FragmentFaq extends FragmentWebPage {
    public FragmentFaq() {
        super(R.string.faq_url);
    }
}
