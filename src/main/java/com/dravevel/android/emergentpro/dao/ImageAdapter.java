package com.dravevel.android.emergentpro.dao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.daqsoft.emergent.R;
import com.bumptech.glide.Glide;
import com.dravevel.android.emergentpro.collect.PlayVideoActivity;
import com.dravevel.android.emergentpro.picture.PictureActivity;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;

import z.com.basic.Log;
import z.com.basic.ShowToast;
import z.com.systemutils.HelpUtils;

public class ImageAdapter extends BaseAdapter {

    /**
     * mListItem drives the cells; vListItem is the list handed to PictureActivity when an image
     * cell is tapped.
     */
    private ArrayList<String> mListItem, vListItem;
    private LayoutInflater inflater;
    private Activity mActivity;

    private boolean state = false;
    private Bitmap bp;
    private float scaleWidth;
    private float scaleHeight;

    /**
     * Leaves mListItem null, so getCount returns 0 and no cell is bound; mActivity also stays null
     * here.
     */
    public ImageAdapter(Activity activity) {
        vListItem = new ArrayList<String>();
        inflater = LayoutInflater.from(activity);
    }

    public ImageAdapter(Activity activity, ArrayList<String> mListItem, ArrayList<String> vListItem) {
        this.mListItem = mListItem;
        this.vListItem = vListItem;
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return mListItem != null ? mListItem.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view brings its holder along, including any player that holder still
        // references.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_gv_pic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (HelpUtils.isnotNull(mListItem)) {
            // Each binding sets a new click listener, so a recycled cell reacts only for the
            // position it is now showing.
            if (mListItem.get(position).endsWith(".mp4")) {
                holder.imageView.setImageResource(R.drawable.default_video);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PlayVideoActivity.class);
                        if (mListItem.get(position).startsWith("https://") || mListItem.get(position).startsWith("http://")) {
                            intent.putExtra("path", mListItem.get(position));
                        } else {
                            intent.putExtra("path", "http://203.0.113.10:90/APP/" + mListItem.get(position));
                        }
                        mActivity.startActivity(intent);
                    }
                });
            } else if (mListItem.get(position).endsWith(".mp3")) {
                // Captured as final so the prepared and completion callbacks can switch this
                // cell's icon between play_audio and default_audio.
                final ImageView imageView = holder.imageView;
                imageView.setImageResource(R.drawable.default_audio);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap releases the cell's player before it and makes a new one, which is
                        // released when it completes. prepareAsync() keeps the tap from waiting
                        // for the stream.
                        if (holder.player != null) {
                            holder.player.release();
                        }
                        MediaPlayer player = holder.player = new MediaPlayer();
                        try {
                            if (mListItem.get(position).startsWith("https://") || mListItem.get(position).startsWith("http://")) {
                                player.setDataSource(mListItem.get(position));
                            } else {
                                player.setDataSource("http://203.0.113.10:90/APP/" + mListItem.get(position));
                            }
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    // The icon switches to play_audio only once start() has put
                                    // the player into the playing state.
                                    if (mp.isPlaying()) {
                                        imageView.setImageResource(R.drawable.play_audio);
                                    }
                                }
                            });
                            player.prepareAsync();
                            // A stream that fails to prepare is told, then completes and is released.
                            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    ShowToast.showText("该音频已损坏，无法播放");
                                    return false;
                                }
                            });
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Log.e("播放完成");
                                    imageView.setImageResource(R.drawable.default_audio);
                                    mp.release();
                                }
                            });
                        } catch (IOException e) {
                            // When setDataSource throws, prepareAsync is never reached and no
                            // listener has been set yet, so no callback will run. The player is
                            // released here and the user is told instead.
                            player.release();
                            Log.e(e.getMessage());
                            ShowToast.showText("该音频已损坏，无法播放");
                        }

                    }
                });
            } else {
                mActivity.getWindowManager().getDefaultDisplay();
                // Images are loaded from the path exactly as stored, without the server base that
                // the video and audio branches add. The splash config drawable serves as
                // placeholder and error image.
                Glide.with(mActivity)
                        .load(mListItem.get(position))
                        .placeholder(SplashActivity.infoConfig.getDrawable())
                        .error(SplashActivity.infoConfig.getDrawable())
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        Bundle bundle = new Bundle();
                        // The viewer receives the whole vListItem plus this cell's index in
                        // mListItem as the starting position.
                        bundle.putStringArrayList("imgList", vListItem);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Holds the cell's image view and the MediaPlayer last created for it, so a later tap on the
     * same cell can release that player first.
     */
    static class ViewHolder {
        private ImageView imageView;
        private MediaPlayer player;

        public ViewHolder(View v) {
            imageView = v.findViewById(R.id.iv);
        }
    }
}
