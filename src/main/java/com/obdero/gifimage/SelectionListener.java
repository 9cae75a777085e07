package com.obdero.gifimage;

/**
 * Callback that receives the rank of a selected item.
 */
public interface SelectionListener {
	void onItemSelected2(int rank);
}
