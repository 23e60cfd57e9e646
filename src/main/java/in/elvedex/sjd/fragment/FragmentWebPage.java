package in.elvedex.sjd.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.elvedex.sjd.R;

/**
 * An info page: shows the web page whose address is the string resource url, with a "Loading..."
 * dialog while it loads.
 */
public abstract class FragmentWebPage extends Fragment {
    private final int url;
    private ProgressDialog pb;

    protected FragmentWebPage(int url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView wv1 = (WebView) inflater.inflate(R.layout.web_page, container, false);
        pb = new ProgressDialog(getActivity());
        wv1.setWebViewClient(new MyBrowser());
        wv1.loadUrl(getString(url));
        return wv1;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pb.setMessage("Loading...");
            pb.show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb.dismiss();
        }
    }
}
