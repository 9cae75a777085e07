/*
 * Stores the outer layout, image and label of one subcategory tile so that recycled tiles bind
 * without lookups.
 */
package com.nortenor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SubcategoryViewHolder {
    ImageView image;
    LinearLayout layout;
    TextView label;

    final SubcategoryAdapter adapter;

    SubcategoryViewHolder(SubcategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
