/*
 * An info page that loads the address held in the contact_url string resource.
 */
package in.elvedex.sjd.fragment;

import in.elvedex.sjd.R;

public class FragmentContact extends FragmentWebPage {
    public FragmentContact() {
        super(R.string.contact_url);
    }
}
