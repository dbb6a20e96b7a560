package com.baidu.pandayoyo.view.dialog;

/**
 * Told by GridSettingsDialog when its motion text switch changes.
 */
public interface MotionToggleListener {

    /**
     * Receives the new switch state after it is saved and the grid is updated.
     */
    void onMotionToggle(boolean on);
}
