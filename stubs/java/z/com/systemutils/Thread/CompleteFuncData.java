// Stand-in for the app's utility library (z.com.*), which no registry serves: a request's callback.
package z.com.systemutils.Thread;

public interface CompleteFuncData {
    /** 请求结果，"3" 请求出错，"2" 网络不可用 */
    void success(String result);
}
