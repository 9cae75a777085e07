package com.obdero.gifimage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one category entry of a "CategoryMaster" list; the date reads "yyyy-MM-dd".
 */
public class CategoryItem implements Serializable {

	@SerializedName("CategoryID")
	private String id;

	@SerializedName("CategoryName")
	private String name;

	@SerializedName("Description")
	private String description;

	@SerializedName("CreatedDate")
	private String date;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

}
