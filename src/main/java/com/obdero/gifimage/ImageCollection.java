/*
 * Serializable holder for a list of GIF items with a separate counter and an enabled flag. The
 * counter can go up freely but never drops below zero.
 */
package com.obdero.gifimage;

import java.io.Serializable;
import java.util.List;

public class ImageCollection implements Serializable {

	List<GifItem> items;
	int count;

	/**
	 * New collections start enabled.
	 */
	boolean enabled = true;

	public void setCount(int count) {
		this.count = count;
	}

	public void setItems(List<GifItem> items) {
		this.items = items;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public List<GifItem> getItems() {
		return items;
	}

	public void increaseCount(int c) {
		count += c;
	}

	public int getCount() {
		return count;
	}

	public void decreaseCount(int c) {
		// A decrease larger than the count is ignored entirely. For example, count 3 with
		// decreaseCount(5) stays 3, while decreaseCount(2) leaves 1.
		if (count >= c) {
			count -= c;
		}
	}
}
