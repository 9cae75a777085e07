/*
 * Mutable holder for a start-to-end integer range with an optional label and a selection flag.
 */
package com.norvedex.progressviews;

public class Span{
    public String label;
    public  int endValue;
    public int startValue;
    public boolean selected;

    public Span(int startValue, int endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }


}
