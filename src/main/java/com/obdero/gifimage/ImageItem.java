package com.obdero.gifimage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageItem implements Serializable {

	/**
	 * Gson fills this from the JSON key "ImageID".
	 */
	@SerializedName("ImageID")
	private String imageId;

	public String getImageId() {
		return imageId;
	}

}
