/*
 * Holds the result of one dice roll. setDice resets every tally, counts how many dice show each
 * face from 1 to 6 and, for exactly five dice, sets two pattern flags. toString turns the nonzero
 * counts into display text through a string resource from the app context.
 */
package com.baidu.pandayoyo.dicegame.state;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DiceRoll implements Serializable {
    /**
     * Counts dice, not pips, so it ends equal to the list size.
     */
    private int total = 0;
    private int oneCount = 0;
    private int twoCount = 0;
    private int threeCount = 0;
    private int fourCount = 0;
    private int fiveCount = 0;
    private int sixCount = 0;
    private List<Integer> dice = new ArrayList<Integer>();

    private boolean hasMatchingGroup = false;

    private boolean isStraight = false;

    public boolean rolled = false;

    public final int getTotal() {
        return this.total;
    }

    public final void setDice(final List<Integer> list) {
        final int size = list.size();
        this.total = 0;
        this.oneCount = 0;
        this.twoCount = 0;
        this.threeCount = 0;
        this.fourCount = 0;
        this.fiveCount = 0;
        this.sixCount = 0;
        this.hasMatchingGroup = false;
        this.isStraight = false;
        this.dice.clear();
        // Values outside 1 to 6 are not tallied per face, but they still count toward total and
        // stay in dice.
        for (int i = 0; i < size; i++) {
            final int current = list.get(i);
            switch (current) {
                case 1:
                    this.oneCount++;
                    break;
                case 2:
                    this.twoCount++;
                    break;
                case 3:
                    this.threeCount++;
                    break;
                case 4:
                    this.fourCount++;
                    break;
                case 5:
                    this.fiveCount++;
                    break;
                case 6:
                    this.sixCount++;
                    break;
                default:
                    break;
            }
            this.total++;
            this.dice.add(current);
        }
        // With any other number of dice, both flags keep the false set above.
        if (5 == size) {
            // True when one face from 2 to 6 covers every die that is not a 1, so ones act as
            // wild: [1,1,3,3,3] gives 3 == 5-2. Five ones also match, because twoCount 0 equals
            // 5-5.
            if (this.twoCount == 5 - this.oneCount
                    || this.threeCount == 5 - this.oneCount
                    || this.fourCount == 5 - this.oneCount
                    || this.fiveCount == 5 - this.oneCount
                    || this.sixCount == 5 - this.oneCount) {
                this.hasMatchingGroup = true;
            } else {
                this.hasMatchingGroup = false;
            }

            // No face appears twice, so the five dice show five different faces, for example
            // [1,2,3,4,6].
            if (this.oneCount <= 1 && this.twoCount <= 1 && this.threeCount <= 1
                    && this.fourCount <= 1 && this.fiveCount <= 1 && this.sixCount <= 1) {

                this.isStraight = true;
            } else {
                this.isStraight = false;
            }
        }

    }

    public final List<Integer> getDice() {
        // Returns the internal list itself, which the next setDice clears and refills.
        return this.dice;
    }

    public final boolean hasMatchingGroup() {
        return this.hasMatchingGroup;
    }

    @Override
    public final String toString() {
        // Faces are written in order from 1 to 6, each formatted with its count and face number.
        // For example [2,2,5] gives a part for two 2s, then one for one 5, and the joined text is
        // trimmed.
        final StringBuffer sb = new StringBuffer();
        if (this.oneCount > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_strings_1,
                    String.valueOf(this.oneCount), "1"));
        }
        if (this.twoCount > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_strings_1,
                    String.valueOf(this.twoCount), "2"));
        }
        if (this.threeCount > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_strings_1,
                    String.valueOf(this.threeCount), "3"));
        }
        if (this.fourCount > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_strings_1,
                    String.valueOf(this.fourCount), "4"));
        }
        if (this.fiveCount > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_strings_1,
                    String.valueOf(this.fiveCount), "5"));
        }
        if (this.sixCount > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_strings_1,
                    String.valueOf(this.sixCount), "6"));
        }
        return sb.toString().trim();
    }
}
