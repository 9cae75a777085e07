/*
 * Mode changes a KeyView reports to its parent fragment.
 */
package com.example.view;

public interface KeyboardListener {
    public void onCapsChanged(boolean caps, boolean capsLocked);
    public void onNumberToggled(boolean numberMode);
    public void onSpecialToggled(boolean specialMode);
}
