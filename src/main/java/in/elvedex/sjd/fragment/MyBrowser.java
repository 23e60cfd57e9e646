/*
 * A WebViewClient that shows its ProgressDialog with a Loading message when a page starts and
 * dismisses it when the page finishes. The caller creates the dialog and owns it, and the same
 * dialog is reused for every page load in that WebView.
 */
package in.elvedex.sjd.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a "Loading..." dialog while a page loads. */
class MyBrowser extends WebViewClient {
    private final ProgressDialog pb;

    MyBrowser(ProgressDialog pb) {
        this.pb = pb;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pb.setMessage("Loading...");

        pb.show();
        super.onPageStarted(view, url, favicon);


    }
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        pb.dismiss();



    }


}
