/*
 * Presenter for the main screen. It turns a Word into a spoken phrase in the locale that matches
 * its type, and copies text to the clipboard. Both locales are built once in the constructor from
 * string resources. Speech is then handed to MainView, which also shows the snackbar confirming a
 * copy.
 */
package com.lorbevia.dictionary.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorbevia.dictionary.app.DictionaryApplication;
import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.ui.activity.MainActivity;
import com.lorbevia.dictionary.ui.view.MainView;

import java.util.Locale;

public class MainPresenterImpl implements MainPresenter {
    private DictionaryApplication application;
    private MainActivity activity;
    private MainView view;


    private Locale primaryLanguageLocale;
    private Locale secondaryLanguageLocale;

    public MainPresenterImpl(MainActivity activity, MainView view) {
        this.activity = activity;
        this.view = view;

        // Reads the static application instance, which must already be set before this constructor
        // runs.
        this.application = DictionaryApplication.application;

        // Both locales come from language tags in string resources, such as "en-US"; each tag is
        // split into its language and country.
        String[] primaryTag = application.getString(R.string.primary_language_tag).split("-");
        String[] secondaryTag = application.getString(R.string.secondary_language_tag).split("-");
        // Each tag must contain a hyphen, or index 1 throws ArrayIndexOutOfBoundsException. Any
        // part after the second is dropped.
        primaryLanguageLocale = new Locale(primaryTag[0], primaryTag[1]);
        secondaryLanguageLocale = new Locale(secondaryTag[0], secondaryTag[1]);
    }


    @Override
    public void copyWordToClipBoard(String word) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // CLIP_DATA_LABEL is only the clip label; the copied text is the word argument.
        ClipData clip = ClipData.newPlainText(Constant.CLIP_DATA_LABEL, word);
        clipboard.setPrimaryClip(clip);

        // The confirmation is passed as a string resource id.
        view.showMessageOnSnackBar(R.string.meaning_copied);
    }

    @Override
    public void speak(Word word) {
        // A null word is ignored. So is any word type other than PRIMARY_WORD or SECONDARY_WORD,
        // for example PRIMARY_WORD_ADDITIONAL, which speaks nothing.
        if (word != null) {
            switch (word.getWordType()) {
                case WordType.PRIMARY_WORD:
                    view.speak(word.getWord(), primaryLanguageLocale);
                    break;
                case WordType.SECONDARY_WORD:
                    view.speak(word.getWord(), secondaryLanguageLocale);
                    break;
            }
        }
    }
}
