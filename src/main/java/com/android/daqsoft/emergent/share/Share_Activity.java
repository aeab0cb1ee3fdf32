/*
 * Hands the "title" and "url" extras to the system chooser as a plain-text send, with the title as
 * both subject and chooser heading, then finishes at once so none of its own screen stays open.
 */
package com.android.daqsoft.emergent.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 分享：把 "title" 和 "url" 交给系统的分享选择框
 */
public class Share_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("url"));
        startActivity(Intent.createChooser(send, title));
        finish();
    }
}
