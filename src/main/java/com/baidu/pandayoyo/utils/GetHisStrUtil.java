package com.baidu.pandayoyo.utils;

import android.content.Context;

import com.baidu.pandayoyo.adapter.HorizontalListViewAdapter;
import com.baidu.pandayoyo.entity.PaperListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes the saved dice history. Each roll is stored as its faces, one digit per die
 * ("35126"), and rolls are joined by ROLL_SEPARATOR with the newest first ("35126,442,16").
 */
public class GetHisStrUtil {

	public static final String ROLL_SEPARATOR = ",";

	/**
	 * One roll in the stored form, the faces in their rolled order.
	 */
	public static String toHisStr(List<Integer> nums) {
		StringBuilder sb = new StringBuilder();
		for (Integer num : nums) {
			sb.append(num);
		}
		return sb.toString();
	}

	/**
	 * Puts the roll in front of the saved history; an empty history gives the roll alone.
	 */
	public static String prepend(String hisStr, List<Integer> nums) {
		String roll = toHisStr(nums);
		if (hisStr == null || hisStr.length() == 0) {
			return roll;
		}
		return roll + ROLL_SEPARATOR + hisStr;
	}

	public static int[] getInt(List<Integer> nums) {
		int[] result = new int[nums.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = nums.get(i);
		}
		return result;
	}

	/**
	 * One stored roll back to its faces: "352" gives {3, 5, 2}.
	 */
	public static int[] getInt(String roll) {
		int[] result = new int[roll.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = Character.digit(roll.charAt(i), 10);
		}
		return result;
	}

	/**
	 * A sorted copy, lowest face first; the given array is left as it is.
	 */
	public static int[] getSortInt(int[] nums) {
		int[] result = Arrays.copyOf(nums, nums.length);
		Arrays.sort(result);
		return result;
	}

	/**
	 * Builds one row adapter per saved roll, newest first, each showing the roll's faces sorted.
	 * Null lists are made here; given ones are cleared and refilled.
	 */
	public static ArrayList<HorizontalListViewAdapter> wrapperAdapterList(Context context,
			ArrayList<HorizontalListViewAdapter> adapterList, List<ArrayList<PaperListItem>> paperItems, String hisStr) {
		if (adapterList == null) {
			adapterList = new ArrayList<HorizontalListViewAdapter>();
		}
		if (paperItems == null) {
			paperItems = new ArrayList<ArrayList<PaperListItem>>();
		}
		adapterList.clear();
		paperItems.clear();
		for (String roll : hisStr.split(ROLL_SEPARATOR)) {
			if (roll.length() == 0) {
				continue;
			}
			int[] nums = getSortInt(getInt(roll));
			ArrayList<PaperListItem> items = new ArrayList<PaperListItem>();
			for (int i = 0; i < nums.length; i++) {
				PaperListItem item = new PaperListItem();
				item.setId(i);
				item.setTitle(String.valueOf(nums[i]));
				items.add(item);
			}
			paperItems.add(items);
			adapterList.add(new HorizontalListViewAdapter(context, items));
		}
		return adapterList;
	}
}
