/*
 * Loading callbacks: start, all samples loaded, or one failed.
 */
package com.solrivo.perfectpianokeyboard.view;

public interface LoadAudioListener {
    void showLoading();

    void hideLoading();

    void onLoadError(Exception e);
}
