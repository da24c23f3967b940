// A small working stand-in for the floating search view library (com.arlib.floatingsearchview),
// written from the app's callers: the modified library the app uses cannot be had. It is built in
// code from plain views and support-library classes, with no resources of its own.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box: a row with a menu button, the text field and an overflow button, and under it the
 * suggestion list, shown only while the search is focused. Every callback is called synchronously
 * on the calling (main) thread.
 */
public class FloatingSearchView extends LinearLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    /**
     * Gets the overflow menu's item taps (submenus included) and mode changes, and the menu once it
     * is inflated.
     */
    public interface SearchMenuCallback extends MenuBuilder.Callback {
        void onAMenuCreated(MenuBuilder menuBuilder);
    }

    private final EditText searchInput;
    private final TextView menuButton;
    private final TextView overflowButton;
    private final RecyclerView suggestionList;

    private MenuBuilder menuBuilder;
    private SearchMenuCallback searchMenuCallback;
    private OnQueryChangeListener onQueryChangeListener;
    private OnFocusChangeListener onFocusChangeListener;
    private DrawerLayout drawerLayout;
    private boolean isFocused;
    private String oldQuery = "";

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The box itself takes the window's first focus and the focus given up by the text field,
        // so the field only gets focus when it is tapped or the search is focused.
        setFocusableInTouchMode(true);

        LinearLayout searchBar = new LinearLayout(context);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setBackgroundColor(Color.WHITE);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        menuButton = createButton("\u2630", "Menu");
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        searchBar.addView(menuButton);

        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        overflowButton = createButton("\u22ee", "More options");
        overflowButton.setVisibility(GONE);
        overflowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuBuilder != null) {
                    new MenuPopupHelper(getContext(), menuBuilder, overflowButton).show();
                }
            }
        });
        searchBar.addView(overflowButton);

        suggestionList = new RecyclerView(context);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        suggestionList.setBackgroundColor(Color.WHITE);
        suggestionList.setVisibility(GONE);
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSearchFocused(true);
                }
            }
        });
        searchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchFocused(true);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldQuery = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onQueryChangeListener != null) {
                    onQueryChangeListener.onSearchTextChanged(oldQuery, s.toString());
                }
            }
        });
    }

    private TextView createButton(String text, String description) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setContentDescription(description);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        return button;
    }

    /**
     * Focuses or clears the search. Returns true only when the focus state changed.
     */
    public boolean setSearchFocused(boolean focused) {
        if (focused == isFocused) {
            return false;
        }
        isFocused = focused;
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            suggestionList.setVisibility(VISIBLE);
            searchInput.requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocus();
            }
        } else {
            suggestionList.setVisibility(GONE);
            requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusCleared();
            }
        }
        return true;
    }

    /**
     * Sets whether the text field can take focus.
     */
    public void setSearchFocusable(boolean focusable) {
        searchInput.setFocusable(focusable);
        searchInput.setFocusableInTouchMode(focusable);
    }

    public void setSearchText(CharSequence text) {
        searchInput.setText(text);
        searchInput.setSelection(searchInput.length());
    }

    public String getQuery() {
        return searchInput.getText().toString();
    }

    public void setSearchHint(String hint) {
        searchInput.setHint(hint);
    }

    public void setSuggestionAdapter(RecyclerView.Adapter<?> adapter) {
        suggestionList.setAdapter(adapter);
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        onQueryChangeListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        onFocusChangeListener = listener;
    }

    /**
     * The menu button opens the drawer's start side.
     */
    public void attachNavigationDrawerToMenuButton(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setOnMenuItemClickListener(SearchMenuCallback callback) {
        searchMenuCallback = callback;
        if (menuBuilder != null) {
            menuBuilder.setCallback(callback);
        }
    }

    /**
     * Inflates the overflow menu, shows the overflow button and hands the menu to the callback's
     * onAMenuCreated.
     */
    public void inflateOverflowMenu(int menuRes) {
        menuBuilder = new MenuBuilder(getContext());
        new SupportMenuInflater(getContext()).inflate(menuRes, menuBuilder);
        menuBuilder.setCallback(searchMenuCallback);
        overflowButton.setVisibility(VISIBLE);
        if (searchMenuCallback != null) {
            searchMenuCallback.onAMenuCreated(menuBuilder);
        }
    }
}
