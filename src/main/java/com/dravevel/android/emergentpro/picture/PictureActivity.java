/*
 * Shows the image at the "position" extra (0 when absent) from the "imgList" extra, loaded by
 * Glide into an ImageView that is the whole content view.
 */
package com.dravevel.android.emergentpro.picture;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.util.ArrayList;

/**
 * 查看图片：显示 imgList 中第 position 张
 */
public class PictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgList");
        int position = getIntent().getIntExtra("position", 0);
        // If loading fails, Glide shows the default drawable from SplashActivity.infoConfig; the
        // caller must pass a list long enough for position.
        Glide.with(this)
                .load(imgList.get(position))
                .error(SplashActivity.infoConfig.getDrawable())
                .into(imageView);
    }
}
