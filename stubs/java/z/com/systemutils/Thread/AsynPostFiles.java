// Stand-in for the app's utility library (z.com.*), which no registry serves: a multipart POST of one
// file under fileKey (and of params, when given) off the main thread; on the main thread it hides the
// countdown dialog and gives the server's answer ("2"/"3" as AsynPost) to uploadImageSuccess.
// tag, activity, fileName, maxSize and type are taken as the app passes them; the stand-in needs none.
package z.com.systemutils.Thread;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import z.com.basic.ShowCountdownDialog;

public class AsynPostFiles extends AsyncTask<Void, Void, String> {

    private static final String BOUNDARY = "----AsynPostFilesBoundary";
    private final String mUrl;
    private final File mFile;
    private final UploadImageListener mListener;
    private final Map<String, String> mParams;
    private final String mFileKey;

    public AsynPostFiles(String url, File file, UploadImageListener listener, int tag, Activity activity,
                         Map<String, String> params, String fileKey, String fileName, String maxSize, String type) {
        mUrl = url;
        mFile = file;
        mListener = listener;
        mParams = params;
        mFileKey = fileKey;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mFileKey
                    + "\"; filename=\"" + mFile.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(mFile);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            return AsynPost.send(mUrl, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
        } catch (Exception e) {
            return "3";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        ShowCountdownDialog.hideDialog();
        mListener.uploadImageSuccess(result);
    }
}
