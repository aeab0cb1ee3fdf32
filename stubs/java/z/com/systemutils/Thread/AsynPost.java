// Stand-in for the app's utility library (z.com.*), which no registry serves: a form POST off the
// main thread, whose answer goes to func.success on the main thread: the body, "2" when there is no
// network, "3" when the request fails (blank URL, refused, not 2xx). cacheTime is not used here.
package z.com.systemutils.Thread;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import z.com.systemutils.InitMainApplication;

public class AsynPost extends AsyncTask<Void, Void, String> {

    private final String mUrl;
    private final Map<String, String> mParams;
    private final CompleteFuncData mFunc;

    public AsynPost(String url, Map<String, String> params, long cacheTime, CompleteFuncData func) {
        mUrl = url;
        mParams = params;
        mFunc = func;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            return send(mUrl, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            return "3";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        mFunc.success(result);
    }

    /** POST 请求，返回应答内容，"2" 网络不可用，"3" 请求出错 */
    static String send(String url, String contentType, byte[] body) {
        ConnectivityManager cm = (ConnectivityManager) InitMainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "2";
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return "3";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return "3";
        }
    }
}
