package com.sylelin.store.ui;

import android.view.View;

import java.net.URLEncoder;

/**
 * Searches the catalog for the text in the search field.
 */
class SearchButtonClickListener implements View.OnClickListener
{
    final SearchListView owner;

    SearchButtonClickListener(SearchListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            String text = owner.searchBox.searchField.getText().toString();
            // Old results are cleared before the new search loads.
            owner.items.removeAllElements();
            // Encoded as UTF-8 so spaces and non-ASCII text survive in the query. "a b" becomes
            // "a+b".
            owner.onLoadUrl(owner.getSearchText() + URLEncoder.encode(text, "utf-8"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
