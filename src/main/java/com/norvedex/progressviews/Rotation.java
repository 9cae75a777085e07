/*
 * Maps four rotation constants to fixed integer angles, with DEFAULT at -90.
 */
package com.norvedex.progressviews;

public enum Rotation {
    DEFAULT(-90),
    LEFT(180),
    RIGHT(0),
    BOTTOM(90);
    int angle;

    Rotation(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
