/*
 * Tags each request so a shared callback can tell responses apart.
 */
package com.obdero.webservice;

public enum RequestType {
	CATEGORYLIST, IMAGEBYCATEGORY, GetallImage, GetDailyImage, GetCategoryImage, GetPopularGIF, GetHoliday
}
