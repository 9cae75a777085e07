package com.obdero.gifimage;

/**
 * Callback that receives the id of a tapped card category or subcategory.
 */
public interface SelectionListener {
	void onCardCategorySelected(int categoryId);
}
