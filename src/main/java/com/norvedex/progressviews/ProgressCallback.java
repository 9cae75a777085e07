/*
 * Callback reporting fractional progress updates plus a separate completion signal.
 */
package com.norvedex.progressviews;

public interface ProgressCallback {
    void onProgress(float progress);

    void onComplete();
}
