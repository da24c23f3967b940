/*
 * Shows the about screen: after the layout is set, the toolbar becomes the action bar with an Up
 * arrow, and the app_version text shows Util.findApplicationVersionName's result for this
 * activity.
 */
package com.lorbevia.dictionary.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.util.Util;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setUpToolBar();
        setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.app_version)).setText(Util.findApplicationVersionName(this));
    }
}
