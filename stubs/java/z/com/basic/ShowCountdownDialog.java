// Stand-in for the app's utility library (z.com.*), which no registry serves: a progress dialog
// that closes itself and toasts its failure text when it is not hidden within its seconds.
package z.com.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public class ShowCountdownDialog {

    private static ProgressDialog mDialog;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable mTimeout;

    public static void showDialog(Activity activity, String text, final String failText, int seconds) {
        hideDialog();
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(text);
        mDialog.setCancelable(false);
        mDialog.show();
        mTimeout = new Runnable() {
            @Override
            public void run() {
                hideDialog();
                ShowToast.showText(failText);
            }
        };
        mHandler.postDelayed(mTimeout, seconds * 1000L);
    }

    public static void hideDialog() {
        if (mTimeout != null) {
            mHandler.removeCallbacks(mTimeout);
            mTimeout = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
