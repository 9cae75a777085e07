package com.obdero.gifimage;

import com.amazonaws.com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the category list reply; the list sits under the "CategoryMaster" key.
 */
public class CategoryResponse implements Serializable {

	@SerializedName("CategoryMaster")
	List<Category> categoryMaster;

	public List<Category> getCategoryMaster() {
		return categoryMaster;
	}

	public void setCategoryMaster(List<Category> categoryMaster) {
		this.categoryMaster = categoryMaster;
	}

}
