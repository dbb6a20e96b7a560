/*
 * Holds a record count and a total amount for the user center, and returns the amount as passed
 * through AmountFormatter.
 */
package com.baidu.pandayoyo.center.model;

import com.baidu.pandayoyo.util.AmountFormatter;

/**
 * 用户中心数据
 */
public final class CenterStats {

    /**
     * 记录条数
     */
    private int count;

    /**
     * 记录总额
     */
    private float amount;

    public final int getCount() {
        return count;
    }

    public final void setAmount(float amount) {
        this.amount = amount;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * 获取格式化好的总额
     */
    public final float getFormattedAmount() {
        // The formatted string is parsed back into a float, so output that is not numeric throws
        // NumberFormatException.
        return Float.parseFloat(AmountFormatter.format(this.amount));
    }

}
