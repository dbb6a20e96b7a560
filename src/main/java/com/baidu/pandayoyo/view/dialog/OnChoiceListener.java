/*
 * Callback that receives an integer choice; TabChoiceDialog passes its selected tab number.
 */
package com.baidu.pandayoyo.view.dialog;

public interface OnChoiceListener {
    public void onChoose(int result);
}
