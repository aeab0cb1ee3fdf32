// Stand-in for the app's utility library (z.com.*), which no registry serves: opening a screen, and
// the values that a page loaded by JsMain reads.
package z.com.systemutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PhoneUtils {

    public static final Map<String, String> htmlData = new HashMap<String, String>();

    public static void hrefActivity(Activity from, Activity to, Bundle bundle, int requestCode) {
        Intent intent = new Intent(from, to.getClass());
        intent.putExtras(bundle);
        from.startActivityForResult(intent, requestCode);
    }

    /** 向 html 注入数据，由 JsMain.getData(key) 读出 */
    public static void putDataToHtml(String key, String value) {
        htmlData.put(key, value);
    }
}
