// Stand-in for the app's utility library (z.com.*), which no registry serves.
package z.com.systemutils;

public class HelpUtils {

    /** 不为 null、""、"null" */
    public static boolean isnotNull(Object obj) {
        return obj != null && !"".equals(obj.toString()) && !"null".equals(obj.toString());
    }
}
