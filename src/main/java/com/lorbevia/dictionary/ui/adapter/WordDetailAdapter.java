/*
 * Shows the detail of a dictionary word as a flat list of ThesaurusItem rows, picking a layout per
 * row from the item's ThesaurusType and filling it in onBindViewHolder. The adapter is the click
 * listener for every holder: the meaning header wires its meaning text, speaker, favorite and
 * more-options buttons, and every other row wires its whole item view. onClick dispatches on the
 * clicked view's id and reads the Word or ThesaurusItem that binding stored in that view's tag, so
 * a click only works on a row that has been bound. Tapping more options keeps the tagged Word in
 * currentWord, which onMenuItemClick later acts on.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.enums.ThesaurusType;
import com.lorbevia.dictionary.model.ThesaurusItem;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.ui.activity.MainActivity;
import com.lorbevia.dictionary.ui.listener.WordSelectionListener;

import java.util.List;

public class WordDetailAdapter extends RecyclerView.Adapter<WordDetailAdapter.MeaningViewHolder> implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Receives every action this adapter triggers: showing a meaning, speaking, favoriting,
     * copying and zooming.
     */
    private final MainActivity mainActivity;
    /**
     * Last popup shown from a more-options tap, kept so onMenuItemClick can dismiss it.
     */
    private PopupMenu popupMoreOptionMenu;
    /**
     * Word of the row whose more-options button was tapped last; while it is still null, menu
     * clicks are reported as unhandled.
     */
    private Word currentWord;
    /**
     * Called when a WORD or ADDITIONAL_WORD row is tapped.
     */
    private WordSelectionListener wordSelectionListener;

    /**
     * Backing rows; the adapter keeps the list reference it is given, and each position maps
     * straight to an index here.
     */
    private List<ThesaurusItem> thesaurusItemList;


    public WordDetailAdapter(MainActivity mainActivity, List<ThesaurusItem> thesaurusItemList, WordSelectionListener wordSelectionListener) {
        this.thesaurusItemList = thesaurusItemList;
        this.mainActivity = mainActivity;
        this.wordSelectionListener = wordSelectionListener;
    }

    /**
     * Fills the meaning header and tags its meaning text, speaker, favorite and more-options views
     * with the same Word, which is how onClick finds the word for each button.
     */
    private void bindWordInfo(MeaningViewHolder meaningViewHolder, Word word) {
        meaningViewHolder.fromWordView.setText(word.getWord());
        meaningViewHolder.toTextView.setText(word.getMeaning());
        meaningViewHolder.toTextView.setTag(word);

        meaningViewHolder.speakerView.setTag(word);
        meaningViewHolder.moreOptionsView.setTag(word);

        //setting Favorite, Image button
        setFavoriteLabel(meaningViewHolder.favoriteView, word.getFavoriteValue());
        meaningViewHolder.favoriteView.setTag(word);

        // The language labels follow the word's direction: a PRIMARY_WORD shows primary_language
        // to secondary_language, and any other word type shows the pair reversed.
        boolean source = word.getWordType() == WordType.PRIMARY_WORD;
        meaningViewHolder.fromLanguageView.setText(source ? R.string.primary_language : R.string.secondary_language);

        meaningViewHolder.toLanguageView.setText(source ? R.string.secondary_language : R.string.primary_language);
    }

    /**
     * Shows the favorite state by drawable level instead of by swapping images: any positive value
     * selects LEVEL_BOOKMARKED, and zero or a negative value selects LEVEL_NOT_BOOK_MARKED.
     */
    private void setFavoriteLabel(ImageButton favoriteButton, int favoriteValue) {
        favoriteButton.getDrawable().setLevel(favoriteValue > 0 ? Constant.LEVEL_BOOKMARKED : Constant.LEVEL_NOT_BOOK_MARKED);
    }

    @Override
    public int getItemCount() {
        return thesaurusItemList.size();
    }

    /**
     * The integer returned here comes back as viewType in onCreateViewHolder, where
     * ThesaurusType.getFromValue turns it back into the type, so each type's value must map back
     * to that same type.
     */
    @Override
    public int getItemViewType(int position) {
        return thesaurusItemList.get(position).getThesaurusType().getValue();
    }

    ThesaurusType getThesaurusType(int position) {
        return thesaurusItemList.get(position).getThesaurusType();
    }

    /**
     * Only MEANING_HEADER rows use the header views; every other type writes just contentView,
     * which is why all holder fields are nullable.
     */
    @Override
    public void onBindViewHolder(MeaningViewHolder holder, int position) {

        ThesaurusItem thesaurusItem = thesaurusItemList.get(position);

        switch (getThesaurusType(position)) {
            case MEANING_HEADER:
                bindWordInfo(holder, thesaurusItem.getWord());
                break;

            case WORD:
            case ADDITIONAL_WORD:
                Word word = thesaurusItem.getWord();
                holder.contentView.setText(word.getWord());
                break;

            case WORD_CLASS_HEADER:
            case ANTONYM_HEADER:
            case EXAMPLE_HEADER:
            case DEFINITION_HEADER:
            case DEFINITION:
            case EXAMPLE:
                holder.contentView.setText(thesaurusItem.getContent());
                break;

            // Types not listed above get a fixed placeholder text.
            default:
                holder.contentView.setText("Foo..");
        }

        // onClick reads this tag for list_item_view clicks, so it must be set on every bind,
        // including recycled holders.
        holder.itemView.setTag(thesaurusItem);
    }

    @Override
    public void onClick(View view) {

        // Which branch runs depends on the listener wiring in MeaningViewHolder: header rows send
        // their four buttons here, and all other rows send their item view.
        switch (view.getId()) {
            case R.id.list_item_view:
                ThesaurusItem thesaurusItem = (ThesaurusItem) view.getTag();
                // Only word rows lead anywhere; header, definition and example rows fall out of
                // this switch without doing anything.
                switch (thesaurusItem.getThesaurusType()){
                    case ADDITIONAL_WORD:
                    case WORD:
                        wordSelectionListener.onSelectWord(thesaurusItem.getWord(), view);
                }
                break;

            case R.id.to_word_view:
                mainActivity.showMeaningWord((Word) view.getTag(), view);
                break;

            case R.id.favorite_view:
                // Toggles the favorite state on the tagged Word itself: a value of zero or below
                // becomes FAVORITE_VALUE, and anything above becomes NOT_FAVORITE_VALUE. The
                // button is then redrawn and the new value passed to mainActivity.
                Word word = (Word) view.getTag();
                if (word.getFavoriteValue() <= 0) {
                    word.setFavoriteValue(Constant.FAVORITE_VALUE);
                } else {
                    word.setFavoriteValue(Constant.NOT_FAVORITE_VALUE);
                }
                setFavoriteLabel((ImageButton) view, word.getFavoriteValue());
                mainActivity.addWordToFavoriteWord(word, word.getFavoriteValue());
                break;

            case R.id.speaker_view:
                mainActivity.speakWord((Word) view.getTag());
                break;

            case R.id.more_options:
                // Remembered for onMenuItemClick, which runs later once the user picks a menu
                // entry.
                currentWord = (Word) view.getTag();

                // A new popup is built on every tap, anchored to the tapped button, replacing the
                // previous reference.
                popupMoreOptionMenu = new PopupMenu(mainActivity, view);
                popupMoreOptionMenu.inflate(R.menu.menu_word_detail_more_options);
                popupMoreOptionMenu.setOnMenuItemClickListener(this);
                popupMoreOptionMenu.show();
                break;
        }
    }

    /**
     * The four header types share list_item_word_class; WORD, ADDITIONAL_WORD and all other types,
     * including DEFINITION and EXAMPLE, use list_item_meaning_view. Every holder gets this adapter
     * as its click listener.
     */
    @Override
    public MeaningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MeaningViewHolder meaningViewHolder;

        LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ThesaurusType thesaurusType = ThesaurusType.getFromValue(viewType);

        switch (thesaurusType) {
            case MEANING_HEADER:
                meaningViewHolder = new MeaningViewHolder(layoutInflater.inflate(R.layout.list_item_word_detail_meaning_header, parent, false), thesaurusType, this);
                break;

            case WORD:
            case ADDITIONAL_WORD:
                meaningViewHolder = new MeaningViewHolder(layoutInflater.inflate(R.layout.list_item_meaning_view, parent, false), thesaurusType, this);
                break;

            case WORD_CLASS_HEADER:
            case ANTONYM_HEADER:
            case EXAMPLE_HEADER:
            case DEFINITION_HEADER:
                meaningViewHolder = new MeaningViewHolder(layoutInflater.inflate(R.layout.list_item_word_class, parent, false), thesaurusType, this);
                break;

            default:
                meaningViewHolder = new MeaningViewHolder(layoutInflater.inflate(R.layout.list_item_meaning_view, parent, false), thesaurusType, this);
                break;
        }

        return meaningViewHolder;
    }


    /**
     * Both actions use the word's meaning, not the word itself. Any item id, even one not listed,
     * is reported as handled as long as currentWord is set.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled;
        if (currentWord != null) {
            switch (item.getItemId()) {
                case R.id.action_copy:
                    mainActivity.copyWord(currentWord.getMeaning());
                    break;

                case R.id.action_zoom_in:
                    mainActivity.showZoomWordActivity(currentWord.getMeaning());
                    break;
            }

            if (popupMoreOptionMenu != null) {
                popupMoreOptionMenu.dismiss();
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Replaces the rows and redraws every position, since the adapter does not work out which
     * items changed.
     */
    public void swapMeaningList(List<ThesaurusItem> newMeaningList) {
        this.thesaurusItemList = newMeaningList;
        notifyDataSetChanged();
    }

    /**
     * Each layout has only some of the bound views, so fields that a layout lacks stay null after
     * ButterKnife.bind.
     */
    static class MeaningViewHolder extends RecyclerView.ViewHolder {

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


        /**
         * For MEANING_HEADER, the header layout must contain the meaning text, speaker, favorite
         * and more-options views, or setOnClickListener here throws a NullPointerException. Other
         * rows only listen on the whole item view.
         */
        MeaningViewHolder(View view, ThesaurusType thesaurusType, View.OnClickListener onClickListener) {
            super(view);
            ButterKnife.bind(this, view);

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
}
