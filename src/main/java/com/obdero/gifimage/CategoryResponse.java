/*
 * Gson model for a category-list response, where the JSON key "CategoryMaster" fills a list of
 * category items.
 */
package com.obdero.gifimage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryResponse implements Serializable {

	@SerializedName("CategoryMaster")
	List<CategoryItem> categoryMaster;

	public List<CategoryItem> getCategoryMaster() {
		return categoryMaster;
	}

	public void setCategoryMaster(List<CategoryItem> categoryMaster) {
		this.categoryMaster = categoryMaster;
	}

}
