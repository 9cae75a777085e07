/*
 * Serializable model for one GIF entry: its full-size and thumbnail URLs, a rank, and favorite,
 * popular and holiday flags. Callers fill it through setters and read it back through getters. No
 * step checks or links the values.
 */
package com.obdero.gifimage;

import java.io.Serializable;

public class GifItem implements Serializable {

    String imageUrl;
    /**
     * Boxed Booleans stay null until their setter runs, so a getter can return null rather than
     * false.
     */
    Boolean favorite, popular, holiday;
    String thumbUrl;
    /**
     * Defaults to 0 until setRank is called.
     */
    int rank;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRank() {
        return rank;
    }

    public void setPopular(Boolean popular) {
        this.popular = popular;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setHoliday(Boolean holiday) {
        this.holiday = holiday;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public Boolean getPopular() {
        return popular;
    }

    public Boolean getHoliday() {
        return holiday;
    }
}
