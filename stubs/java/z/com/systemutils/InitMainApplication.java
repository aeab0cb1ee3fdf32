// Stand-in for the app's utility library (z.com.*), which no registry serves: the app's Application,
// which keeps the activity now in front in RUNNINGContext (the application when there is none).
package z.com.systemutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class InitMainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static Context mContext;
    public static Context RUNNINGContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        RUNNINGContext = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        RUNNINGContext = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (RUNNINGContext == activity) {
            RUNNINGContext = this;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
