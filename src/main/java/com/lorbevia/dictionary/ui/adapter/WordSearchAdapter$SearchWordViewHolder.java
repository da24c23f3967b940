package com.lorbevia.dictionary.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.dictionary.english.tagalog.R;

/**
 * Holder for one search suggestion row. Any field is null if the row layout lacks its id.
 */
class WordSearchAdapter$SearchWordViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.word_source_icon)
    ImageView wordSourceIcon;

    @Nullable
    @BindView(R.id.word_view)
    TextView wordView;

    @Nullable
    @BindView(R.id.language_code_view)
    TextView languageCodeView;

    @Nullable
    @BindView(R.id.search_result_empty_view)
    TextView searchResultEmptyView;

    public WordSearchAdapter$SearchWordViewHolder(View layoutView) {
        super(layoutView);
        ButterKnife.bind(this, layoutView);
    }
}
