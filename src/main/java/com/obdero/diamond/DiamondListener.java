/*
 * Implemented by the activity that sells diamonds: startPurchase starts buying a pack by its
 * product id, addDiamonds credits a paid pack.
 */
package com.obdero.diamond;

public interface DiamondListener {
    void startPurchase(String sku);

    void addDiamonds(int diamonds);
}
