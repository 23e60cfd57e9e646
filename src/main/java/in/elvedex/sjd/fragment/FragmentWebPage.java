package in.elvedex.sjd.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import in.elvedex.sjd.R;

/**
 * An info page: shows the web page whose address is the string resource url, with a "Loading..."
 * dialog while it loads.
 */
public abstract class FragmentWebPage extends Fragment {
    private final int url;

    protected FragmentWebPage(int url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView wv1 = (WebView) inflater.inflate(R.layout.web_page, container, false);
        wv1.setWebViewClient(new MyBrowser(new ProgressDialog(getActivity())));
        wv1.loadUrl(getString(url));
        return wv1;
    }
}
