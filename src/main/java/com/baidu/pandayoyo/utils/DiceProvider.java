package com.baidu.pandayoyo.utils;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.entity.DiceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the current roll. roll() throws AppSettings.getSwitchNumber() dice, save() adds a roll to
 * the history that GetHisStrUtil reads. Until the first roll, get() returns a placeholder roll
 * marked isFirstInit, which the paper strip does not show.
 */
public class DiceProvider {

	private static final Random RANDOM = new Random();

	private static DiceItem sCurrent;

	public static DiceItem get() {
		if (sCurrent == null) {
			sCurrent = newDice();
			sCurrent.setFirstInit(true);
		}
		return sCurrent;
	}

	/**
	 * Throws a new set of dice, faces 1 to 6, which becomes the current roll.
	 */
	public static DiceItem roll() {
		sCurrent = newDice();
		return sCurrent;
	}

	/**
	 * Prepends the roll's faces to the saved history.
	 */
	public static void save(DiceItem dice) {
		AppSettings.setHistoryNumber(GetHisStrUtil.prepend(AppSettings.getHistoryNumber(), dice.getDiceNums()));
	}

	private static DiceItem newDice() {
		int count = AppSettings.getSwitchNumber();
		List<Integer> nums = new ArrayList<Integer>(count);
		for (int i = 0; i < count; i++) {
			nums.add(RANDOM.nextInt(6) + 1);
		}
		DiceItem dice = new DiceItem();
		dice.setDiceNums(nums);
		return dice;
	}
}
