/*
 * Stand-in for org.cryse.widget:persistentsearchview (not served): a search box that reports to
 * its SearchListener. Submitting the typed text calls onSearch; clearing it calls onSearchCleared.
 */
package org.cryse.widget.persistentsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PersistentSearchView extends FrameLayout {
    private final EditText searchEditText;
    private SearchListener searchListener;

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEditText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener == null) {
                    return;
                }
                searchListener.onSearchTermChanged(s.toString());
                if (s.length() == 0) {
                    searchListener.onSearchCleared();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchListener != null) {
                    searchListener.onSearch(searchEditText.getText().toString());
                }
                return true;
            }
        });
    }

    /**
     * Only focuses the box, unlike the library, which also switches the view into its editing
     * state.
     */
    public void openSearch() {
        searchEditText.requestFocus();
        if (searchListener != null) {
            searchListener.onSearchEditOpened();
        }
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    /**
     * This stub never calls onSearchEditBackPressed, onSearchEditClosed or onSearchExit, which the
     * library raises on back presses, on closing and on leaving the search.
     */
    public interface SearchListener {
        boolean onSearchEditBackPressed();

        void onSearchEditOpened();

        void onSearchEditClosed();

        void onSearchTermChanged(String term);

        void onSearch(String query);

        void onSearchCleared();

        void onSearchExit();
    }
}
