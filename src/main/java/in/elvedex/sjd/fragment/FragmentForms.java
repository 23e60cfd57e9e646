/*
 * An info page that loads the address held in the forms_url string resource.
 */
package in.elvedex.sjd.fragment;

import in.elvedex.sjd.R;

public class FragmentForms extends FragmentWebPage {
    public FragmentForms() {
        super(R.string.forms_url);
    }
}
