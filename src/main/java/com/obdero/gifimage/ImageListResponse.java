/*
 * Gson model for an image-list response, mapping the JSON key "ImageList".
 */
package com.obdero.gifimage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageListResponse implements Serializable {

	@SerializedName("ImageList")
	List<ImageItem> imageList;

	public List<ImageItem> getImageList() {
		return imageList;
	}

}
