// Stand-in for the app's utility library (z.com.*), which no registry serves: the app's log.
package z.com.basic;

public class Log {

    public static void e(String msg) {
        android.util.Log.e("emergent", "" + msg);
    }
}
