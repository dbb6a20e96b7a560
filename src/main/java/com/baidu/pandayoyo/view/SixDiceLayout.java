/*
 * Shows between zero and six dice images from a DiceItem. The constructors inflate
 * view_six_dice_layout into this frame and index the six dice ImageViews under keys 1 to 6, and
 * setDice shows the first getSum() of them, each with its image level taken from the matching
 * entry of getDiceNums().
 */
package com.baidu.pandayoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.entity.DiceItem;

public class SixDiceLayout extends FrameLayout {

    private ViewGroup mDiceGroup;
    private SparseArray<ImageView> mDiceSparseArray = new SparseArray<ImageView>();

    public SixDiceLayout(Context context) {
        super(context);
        init();
    }

    public SixDiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SixDiceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static final int[] mDiceIds = {
            R.id.dice_1, R.id.dice_2, R.id.dice_3, R.id.dice_4, R.id.dice_5, R.id.dice_6
    };

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_six_dice_layout, this,
                true);
        mDiceGroup = (ViewGroup) findViewById(R.id.dice_group);
        for (int i = 0; i < mDiceIds.length; i++) {
            mDiceSparseArray.append(i + 1, (ImageView) findViewById(mDiceIds[i]));
        }
    }

    public void setDice(DiceItem dice) {
        int number = dice.getSum(); // 0 - 6
        if (number < 0 || number > 6) {
            throw new IllegalArgumentException("Illegal dice number");
        }

        // E.g. a sum of 4 shows dice_group, shows dice 1 to 4 with levels from list entries 0 to 3
        // and hides 5 and 6; sums of 3 or less hide dice_group. The list must hold at least sum
        // entries.
        mDiceGroup.setVisibility(number > 3 ? VISIBLE : GONE);
        for (int i = 0; i < mDiceIds.length; i++) {
            mDiceSparseArray.get(i + 1).setVisibility(i + 1 <= number ? VISIBLE : GONE);
            if (i < number) { // i : 0 - (number - 1)
                mDiceSparseArray.get(i + 1).setImageLevel(dice.getDiceNums().get(i));
            }
        }
    }
}
