/*
 * Holds one roll of dice values and derives counts and two pattern flags from it. setDiceNums
 * clears the previous state, runs each value through addDiceNum to update the face counters, sum
 * and list, and evaluates the flags only when exactly five values were given. Getters expose the
 * counts and flags. toString renders the non-zero face counts through a localized format string.
 */
package com.baidu.pandayoyo.entity;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiceItem implements Serializable {

    /**
     * Number of dice a full roll must have; the flags are evaluated only when setDiceNums receives
     * exactly this many values.
     */
    private static final int DEF_NUM = 5;
    /**
     * Counts every added value, including values outside 1 to 6 that match no face counter.
     */
    private int sum = 0; // 骰子个数

    /**
     * Per-face tallies for faces 1 to 6, rebuilt from zero by each setDiceNums call.
     */
    private int numOne = 0;
    private int numTwo = 0;
    private int numThree = 0;
    private int numFour = 0;
    private int numFive = 0;
    private int numSix = 0;

    private List<Integer> diceNums = new ArrayList<Integer>(); // 所有骰子的点数

    private boolean isNomocharis = false; // 除1点外至多只有一种点数时为true
    private boolean isStraight = false; // 顺子
    public boolean isFirstInit = false;

    /**
     * Replaces all state with the given values. A null list leaves the current state untouched,
     * and a null element fails with a NullPointerException when it is unboxed for addDiceNum.
     */
    public void setDiceNums(List<Integer> diceNums) {
        if (null != diceNums) {
            clear();
            int size = diceNums.size();

            for (int i = 0; i < size; i++) {
                Integer num = diceNums.get(i);
                addDiceNum(num);
            }

            // With any size other than five, both flags keep the false value that clear() set.
            if (DEF_NUM == size) {
                updateFlags();
            }
        }
    }

    private void updateFlags() {
        countNumocharis();
        countStraight();
    }

    /**
     * 判断有没有么叉
     */
    private void countNumocharis() {
        // Ones act as wildcards: the flag is set when one other face fills every non-one die. For
        // 1,1,3,3,3, numOne=2 and iOneNeed=3; numThree=3 matches, so the flag is true. For
        // 1,2,3,4,5, iOneNeed=4 and no face has four, so it is false. With five ones, iOneNeed is
        // 0 and any face with a zero count matches.
        int iOneNeed = DEF_NUM - numOne;
        if (numTwo == iOneNeed || numThree == iOneNeed
                || numFour == iOneNeed || numFive == iOneNeed
                || numSix == iOneNeed) {
            isNomocharis = true;
        } else {
            isNomocharis = false;
        }
    }

    /**
     * 判断顺子
     */
    private void countStraight() {
        // True exactly when no face repeats, so a five-value roll within range holds five distinct
        // faces, for example 2,3,4,5,6 or 1,2,3,4,6.
        if (numOne > 1 || numTwo > 1 || numThree > 1 || numFour > 1
                || numFive > 1 || numSix > 1) {
            isStraight = false;
        } else {
            isStraight = true;
        }
    }

    /**
     * Values outside 1 to 6 fall to default and touch no face counter, but they are still counted
     * in sum and kept in diceNums.
     */
    private void addDiceNum(int num) {
        switch (num) {
            case 1:
                numOne++;
                break;
            case 2:
                numTwo++;
                break;
            case 3:
                numThree++;
                break;
            case 4:
                numFour++;
                break;
            case 5:
                numFive++;
                break;
            case 6:
                numSix++;
                break;
            default:
                break;
        }
        sum++;
        diceNums.add(num);
    }

    /**
     * Resets the counters, flags and list in place; isFirstInit is left as it is.
     */
    private void clear() {
        sum = 0;
        numOne = 0;
        numTwo = 0;
        numThree = 0;
        numFour = 0;
        numFive = 0;
        numSix = 0;

        isNomocharis = false;
        isStraight = false;

        diceNums.clear();
    }

    public int getSum() {
        return sum;
    }

    public int getNumOne() {
        return numOne;
    }

    public int getNumTwo() {
        return numTwo;
    }

    public int getNumThree() {
        return numThree;
    }

    public int getNumFour() {
        return numFour;
    }

    public int getNumFive() {
        return numFive;
    }

    public int getNumSix() {
        return numSix;
    }

    /**
     * Returns the internal list itself, so changes a caller makes alter this item's values without
     * updating the counts or flags.
     */
    public List<Integer> getDiceNums() {
        return diceNums;
    }

    public boolean isNomocharis() {
        return isNomocharis;
    }

    public boolean isStraight() {
        return isStraight;
    }

	public boolean isFirstInit() {
		return isFirstInit;
	}

	public void setFirstInit(boolean isFirstInit) {
		this.isFirstInit = isFirstInit;
	}

	@Override
    public String toString() {
        // Appends one formatted segment for each face that appears, in face order 1 to 6, passing
        // the count and then the face as string arguments to dice_number. trim() removes outer
        // whitespace, and with no counts the result is empty.
        StringBuffer sb = new StringBuffer();

        if (numOne > 0) {
            sb.append(AppContext.getInstance().getString(R.string.dice_number, String.valueOf(numOne), "1"));
        }
        if (numTwo > 0) {
			sb.append(AppContext.getInstance().getString(R.string.dice_number, String.valueOf(numTwo), "2"));
        }
        if (numThree > 0) {
			sb.append(AppContext.getInstance().getString(R.string.dice_number, String.valueOf(numThree), "3"));
        }
        if (numFour > 0) {
			sb.append(AppContext.getInstance().getString(R.string.dice_number, String.valueOf(numFour), "4"));
        }
        if (numFive > 0) {
			sb.append(AppContext.getInstance().getString(R.string.dice_number, String.valueOf(numFive), "5"));
        }
        if (numSix > 0) {
			sb.append(AppContext.getInstance().getString(R.string.dice_number, String.valueOf(numSix), "6"));
        }

        return sb.toString().trim();
    }
}
