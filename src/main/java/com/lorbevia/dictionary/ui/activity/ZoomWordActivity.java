/*
 * Shows one word, passed in the launching intent under Constant.KEY_WORD, in the zoom layout's
 * text view; nothing else is read from the intent.
 */
package com.lorbevia.dictionary.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.english.tagalog.R;

public class ZoomWordActivity extends BaseActivity {
    private TextView zoomWordView;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_word);
        zoomWordView = findViewById(R.id.zoom_word_view);

        final String wordToZoom = getIntent().getStringExtra(Constant.KEY_WORD);

        zoomWordView.setText(wordToZoom);
    }
}
