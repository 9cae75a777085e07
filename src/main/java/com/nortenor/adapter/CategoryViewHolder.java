/*
 * Holds the outer layout, icon and auto-resizing label of one category tile, so getView can rebind
 * a recycled tile without lookups.
 */
package com.nortenor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.utils.AutoResizeTextView;

 class CategoryViewHolder {
    ImageView image;
    LinearLayout layout;
    AutoResizeTextView text;

    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
