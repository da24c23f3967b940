package com.lorbevia.dictionary.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.enums.ThesaurusType;

/**
 * Holder for every detail row type. Every field is nullable because each layout contains only some
 * of these views.
 */
class WordDetailAdapter$MeaningViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.content_view)
    TextView contentView;

    @Nullable
    @BindView(R.id.from_language_view)
    TextView fromLanguageView;

    @Nullable
    @BindView(R.id.to_language_view)
    TextView toLanguageView;

    @Nullable
    @BindView(R.id.from_word_view)
    TextView fromWordView;

    @Nullable
    @BindView(R.id.to_word_view)
    TextView toTextView;

    @Nullable
    @BindView(R.id.speaker_view)
    ImageButton speakerView;

    @Nullable
    @BindView(R.id.favorite_view)
    ImageButton favoriteView;

    @Nullable
    @BindView(R.id.more_options)
    ImageButton moreOptionsView;


    WordDetailAdapter$MeaningViewHolder(View view, ThesaurusType thesaurusType, View.OnClickListener onClickListener) {
        super(view);
        ButterKnife.bind(this, view);

        // The meaning header layout must contain all four views, since they are used without a
        // null check. Every other row type is clickable as a whole.
        if (thesaurusType == ThesaurusType.MEANING_HEADER) {
            toTextView.setOnClickListener(onClickListener);
            speakerView.setOnClickListener(onClickListener);
            favoriteView.setOnClickListener(onClickListener);
            moreOptionsView.setOnClickListener(onClickListener);
        } else {
            itemView.setOnClickListener(onClickListener);
        }
    }
}
