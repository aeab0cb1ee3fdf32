// Stand-in for the app's utility library (z.com.*), which no registry serves: loads a page of the
// app's assets with JavaScript on; the page reads PhoneUtils.putDataToHtml's values as JsMain.getData(key).
package z.com.jsfun;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import z.com.systemutils.PhoneUtils;

public class JsMain {

    private final Map<String, String> mData;

    private JsMain(Map<String, String> data) {
        mData = new HashMap<String, String>(data);
    }

    @JavascriptInterface
    public String getData(String key) {
        return mData.containsKey(key) ? mData.get(key) : "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadPage(WebView webView, String page) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsMain(PhoneUtils.htmlData), "JsMain");
        webView.loadUrl("file:///android_asset/web/" + page);
    }
}
