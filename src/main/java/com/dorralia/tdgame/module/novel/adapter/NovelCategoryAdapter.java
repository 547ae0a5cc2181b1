/*
 * Grid adapter that shows each category string as one text cell, reusing recycled cells and using
 * the position as the item id.
 */
package com.dorralia.tdgame.module.novel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralia.tdgame.R;

public class NovelCategoryAdapter extends BaseAdapter {

    private String[] mCategories;

    public NovelCategoryAdapter(String[] categories) {
        this.mCategories = categories;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the grid asks for no items.
        return mCategories == null ? 0 : mCategories.length;
    }

    @Override
    public String getItem(int position) {
        return mCategories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_novel_category_grid_item, parent, false);
        } else view = convertView;
        // The item layout's root must be a TextView, or this cast throws.
        TextView textView = (TextView) view;
        textView.setText(getItem(position));
        return view;
    }
}
