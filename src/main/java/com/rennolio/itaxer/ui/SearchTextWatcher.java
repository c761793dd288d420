package com.rennolio.itaxer.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the service points by name on every change of the search text.
 */
class SearchTextWatcher implements TextWatcher {
    final PositionFragment fragment;

    SearchTextWatcher(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Gets the whole current text on every change, including when it becomes empty.
        fragment.filterByName(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
