// Stand-in for the app's utility library (z.com.*), which no registry serves: an upload's callback.
package z.com.systemutils.Thread;

public interface UploadImageListener {
    void uploadImageSuccess(String result);
}
