/*
 * Callback for an auto-reply switch, receiving its new on/off state.
 */
package com.baidu.pandayoyo.view.dialog;

/**
 *
 * 数组状态改变监听器
 */
public interface AutoreplyStateListener {

    void onStateChanged(boolean isOpen);
}
