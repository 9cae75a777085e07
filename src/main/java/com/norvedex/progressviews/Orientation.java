/*
 * Pairs horizontal and vertical orientation with integer codes 0 and 1.
 */
package com.norvedex.progressviews;

public enum Orientation {
    HORIZONTAL(0), VERTICAL(1);
    int value;

    Orientation(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
