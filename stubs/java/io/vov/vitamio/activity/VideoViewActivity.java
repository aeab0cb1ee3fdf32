// Stand-in for the video library's player, which no registry serves: it plays its "path" extra
// with the app's own PlayVideoActivity.
package io.vov.vitamio.activity;

import com.dravevel.android.emergentpro.collect.PlayVideoActivity;

public class VideoViewActivity extends PlayVideoActivity {
}
