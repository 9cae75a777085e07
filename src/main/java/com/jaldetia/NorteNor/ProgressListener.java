/*
 * Declares a single callback that receives an integer progress value.
 */
package com.jaldetia.NorteNor;

public interface ProgressListener {
    void onProgress(int progress);
}
