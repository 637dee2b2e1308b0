/*
 * Remote list that removes the inherited sort buttons and places a search bar in the content area.
 * Its search button is wired to SearchButtonClickListener, and searchText holds the query through
 * the getter and setter.
 */
package com.sylelin.store.ui;

import android.content.Context;

import com.sylelin.resource.AppResources;

public class SearchListView extends RemoteAppListView
{
    SearchBar searchBox;
    String searchText;

    public SearchListView(Context context)
    {
        super(context);

        buttonBar.removeAllViews();
        
        searchBox = new SearchBar(getContext());
        searchBox.setSearchTypeface(AppResources.getInstance().getTypeface());
        contentLayout.addView(searchBox);

        searchBox.searchButton.setOnClickListener(new SearchButtonClickListener(this));
    }

    public String getSearchText()
    {
        return searchText;
    }

    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }
}
