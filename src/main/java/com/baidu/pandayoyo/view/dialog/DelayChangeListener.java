package com.baidu.pandayoyo.view.dialog;

/**
 * Told by DelayDialog when its delay switch changes.
 */
public interface DelayChangeListener {

    /**
     * Receives the new switch state after it is saved and the seek bar is updated.
     */
    void onDelayToggle(boolean on);
}
