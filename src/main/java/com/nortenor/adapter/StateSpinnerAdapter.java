/*
 * The share-target spinner's adapter: the target names of the share_targets array, one line each
 * in the spinner and in its drop-down. Entries 1 and 6 are the WhatsApp ones, for which
 * MainActivity sizes the line limit.
 */
package com.nortenor.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jaldetia.NorteNor.R;

public class StateSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * The spinner is the one the caller hands this adapter to; the adapter needs only its names.
     */
    public StateSpinnerAdapter(Context context, Spinner spinner) {
        super(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.share_targets));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
