/*
 * Selects ImageDownloader's source URL, target file and display path.
 */
package com.obdero.gifimage;

public enum MediaType {
	IMAGE, GIF
}
