/*
 * Keeps the rounded thumbnail and name label of one category row for reuse when the list recycles
 * it.
 */
package com.nortenor.adapter;

import android.widget.TextView;

import com.obdero.roundedimageview.RoundedImageView;

class ImageCategoryViewHolder {
    final ImageCategoryAdapter adapter;
    RoundedImageView image;
    TextView label;

    ImageCategoryViewHolder(ImageCategoryAdapter adapter) {
        this.adapter = adapter;
    }

}
