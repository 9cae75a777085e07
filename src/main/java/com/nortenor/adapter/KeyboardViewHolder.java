/*
 * Holds the label, check mark and lock badge views of one keyboard row for rebinding.
 */
package com.nortenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class KeyboardViewHolder {
    TextView label;
    ImageView checkbox;
    ImageView lock;
    final KeyboardAdapter adapter;

    KeyboardViewHolder(KeyboardAdapter adapter) {
        this.adapter = adapter;
    }
}
