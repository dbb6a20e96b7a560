/*
 * Robolectric tests that play the dice game through the shared `driver` from AppTest. They open
 * the game from the home screen, tap or hold views by id name, and then check DiceCup status,
 * AppSettings values and what the views show. The current roll is read back through
 * DiceProvider.get() and compared with the die images and with the saved history string. Most
 * tests start from openGame(), which waits 500 ms so the activity settles before the first tap.
 * Helpers at the end build raw touch events and read die faces back from drawable levels.
 */
package com.baidu.pandayoyo.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.adapter.TabPagerAdapter;
import com.baidu.pandayoyo.dicegame.adapter.ViewPagerAdapter;
import com.baidu.pandayoyo.dicegame.state.TabInfo;
import com.baidu.pandayoyo.dicegame.ui.AboutActivity;
import com.baidu.pandayoyo.dicegame.ui.DiceGameMainActivity;
import com.baidu.pandayoyo.entity.DiceItem;
import com.baidu.pandayoyo.history.HistoryActivity;
import com.baidu.pandayoyo.utils.DiceProvider;
import com.baidu.pandayoyo.utils.FileUtils;
import com.baidu.pandayoyo.utils.ScreenShotUtils;
import com.baidu.pandayoyo.view.DiceCup;
import com.baidu.pandayoyo.view.dialog.ScreenShotDialog;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** The dice game, its settings menu, history, about and screenshot. */
public class DiceGameTest extends AppTest {

	/**
	 * Die image ids in display order, so index i lines up with the i-th face in DiceProvider's
	 * list. The roll test uses this to check that only the first switch-number dice are shown.
	 */
	private static final int[] DICE = {R.id.dice_1, R.id.dice_2, R.id.dice_3, R.id.dice_4, R.id.dice_5, R.id.dice_6};

	@Test
	public void rollGivesConfiguredDiceAndOpeningShowsAndSavesThem() {
		// Four dice and a saved history of "21": opening the cup must put the new roll's digits in
		// front, giving "<four digits>,21" (checked at the end of the test).
		AppSettings.setSwitchNumber(4);
		AppSettings.setHistoryNumber("21");
		openGame();
		// Two restart taps come before any roll can be read; the peek test checks that the cup is
		// ROLLED after the same pair.
		driver.tap("restart");
		driver.tap("restart");
		DiceItem first = DiceProvider.get();
		driver.tap("restart"); // roll again
		// assertNotSame checks that the third tap made a new DiceItem object. The faces themselves
		// could repeat.
		assertNotSame(first, DiceProvider.get());
		List<Integer> faces = DiceProvider.get().getDiceNums();
		assertEquals(4, faces.size());
		for (int face : faces) {
			// Every face must be a die value from 1 to 6; with a switch number of 4 there are
			// exactly four.
			assertTrue(face >= 1 && face <= 6);
		}
		// While rolled, the cover hides the dice until the cup is opened.
		assertEquals(View.VISIBLE, driver.find("dice_cup_cover").getVisibility());

		// A 1200 ms hold on open finishes the opening: the cup goes back to IDLE and the cover is
		// removed.
		driver.hold("open", 1200);
		assertEquals(DiceCup.IDLE, ((DiceCup) driver.find("dice_cup")).getStatus());
		assertEquals(View.GONE, driver.find("dice_cup_cover").getVisibility());
		for (int i = 0; i < DICE.length; i++) {
			ImageView die = (ImageView) driver.top().findViewById(DICE[i]);
			// Only the first four of the six die views are visible. A face is stored as the
			// drawable level, e.g. face 5 shows as level 5.
			assertEquals(i < 4, die.isShown());
			if (i < 4) {
				assertEquals((int) faces.get(i), die.getDrawable().getLevel());
			}
		}
		// Joins the faces in roll order, e.g. faces 3,1,6,2 give "3162", so the history must read
		// "3162,21".
		String roll = "" + faces.get(0) + faces.get(1) + faces.get(2) + faces.get(3);
		assertEquals(roll + ",21", AppSettings.getHistoryNumber());
		driver.waitFor(1000);
		// After a 1 s wait the strip lists the same faces sorted: "3162" shows as "1236". levels()
		// reads the strip left to right.
		assertEquals(sorted(roll), levels((ViewGroup) driver.find("horizon_listview")));
	}

	@Test
	public void peekShowsDiceThroughCoverOnlyWhileHeld() {
		openGame();
		driver.tap("restart");
		driver.tap("restart");
		View peek = driver.find("peek");
		ImageView cover = (ImageView) driver.find("dice_cup_cover");
		// Pressing peek swaps the cover to its see-through drawable; releasing restores it.
		touch(peek, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(R.drawable.cover_opcity, shadowOf(cover.getDrawable()).getCreatedFromResId());
		touch(peek, MotionEvent.ACTION_UP, 1, 1);
		assertEquals(R.drawable.cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
		// Peeking does not open the cup; it stays ROLLED.
		assertEquals(DiceCup.ROLLED, ((DiceCup) driver.find("dice_cup")).getStatus());
	}

	@Test
	public void diceCountChangedInMenuTakesEffectOnNextRound() {
		openGame();
		driver.tap("restart");
		driver.tap("menu_image");
		// Two minus taps from the stored count land on 3, which is saved at once.
		driver.tap("btn_jian");
		driver.tap("btn_jian");
		assertEquals("3", text("counter_txt"));
		assertEquals(3, AppSettings.getSwitchNumber());
		// the round started over
		assertEquals(DiceCup.IDLE, ((DiceCup) driver.find("dice_cup")).getStatus());
		assertEquals(driver.app().getString(R.string.dice_cup_start), text("dice_cup_desc"));

		// The new count only applies to the next roll, which again takes two restart taps.
		driver.tap("restart");
		driver.tap("restart");
		assertEquals(3, DiceProvider.get().getDiceNums().size());
		// dice_3 is the last one shown and dice_4 is hidden, matching a count of 3.
		assertTrue(driver.find("dice_3").isShown());
		assertFalse(driver.find("dice_4").isShown());
	}

	@Test
	public void diceCountStaysWithinOneToSix() {
		// Starting at the upper bound of 6, a plus tap is refused with the max toast.
		AppSettings.setSwitchNumber(6);
		openGame();
		driver.tap("btn_jia");
		assertEquals(6, AppSettings.getSwitchNumber());
		assertEquals(driver.app().getString(R.string.dice_max_number), ShadowToast.getTextOfLatestToast());
		// Six minus taps from 6: the first five reach 1, the sixth is refused with the min toast,
		// so the count stays at 1.
		for (int i = 0; i < 6; i++) {
			driver.tap("btn_jian");
		}
		assertEquals(1, AppSettings.getSwitchNumber());
		assertEquals(driver.app().getString(R.string.dice_min_number), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scratchModeOpensOnlyWhenMostOfTheCoverIsScratched() {
		openGame();
		// Clicks the switch inside the switch_scratch row. Scratch mode hides open_layout, so the
		// cup can only be opened by scratching.
		driver.find("switch_scratch").findViewById(R.id.switch_button).performClick();
		assertTrue(AppSettings.isSwitchScratch());
		assertEquals(View.GONE, driver.find("open_layout").getVisibility());
		driver.tap("restart");
		driver.tap("restart");
		View scratch = driver.find("scratch");
		DiceCup cup = (DiceCup) driver.find("dice_cup");

		// One stroke along y = 20 starts OPENING but does not uncover enough to finish.
		stroke(scratch, 20);
		assertEquals(DiceCup.OPENING, cup.getStatus());
		// Strokes every 40 px from y = 60 to the bottom cover most of the area, which finishes the
		// opening.
		for (int y = 60; y < scratch.getHeight(); y += 40) {
			stroke(scratch, y);
		}
		assertEquals(DiceCup.IDLE, cup.getStatus());
		// The history length equals the dice count, so only the new roll's digits were saved, with
		// no comma or older entry.
		assertEquals(DiceProvider.get().getDiceNums().size(), AppSettings.getHistoryNumber().length());
	}

	@Test
	public void shakeModeRollsOnAStrongShakeOnly() {
		openGame();
		// This click leaves isSwitchShuffle false, the mode in which the accelerometer rolls the
		// dice.
		driver.find("switch_shuffle").findViewById(R.id.switch_button).performClick();
		assertFalse(AppSettings.isSwitchShuffle());
		SensorManager sensors = (SensorManager) driver.top().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered before restart is tapped, so the listener registered on
		// restart has a sensor to report.
		shadowOf(sensors).addSensor(accelerometer);
		driver.tap("restart");
		// Restart stays disabled while the game waits for a shake.
		assertFalse(driver.find("restart").isEnabled());
		DiceCup cup = (DiceCup) driver.find("dice_cup");

		// A resting reading (gravity only, 9.8 on z) is too weak and leaves the cup READY.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		assertEquals(DiceCup.READY, cup.getStatus());
		// 30 on x counts as a strong shake: the cup rolls and open becomes enabled.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30, 0, 9.8f}).build());
		assertEquals(DiceCup.ROLLED, cup.getStatus());
		assertTrue(driver.find("open").isEnabled());
	}

	@Test
	public void leavingInShakeModeStopsListeningToShakes() {
		openGame();
		driver.find("switch_shuffle").findViewById(R.id.switch_button).performClick();
		SensorManager sensors = (SensorManager) driver.top().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		driver.tap("restart");
		// Tapping restart in this mode registers a sensor listener.
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		driver.back();
		// Leaving the activity unregisters it, so the shadow manager has no listeners left.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void historyListsSavedRollsAndDeletesThemAfterLongPress() {
		// Two saved rolls, separated by a comma.
		AppSettings.setHistoryNumber("6123,54");
		openGame();
		driver.tap("menu_image");
		driver.tap("setting_history");
		assertTrue(driver.top() instanceof HistoryActivity);
		driver.waitFor(1000);
		ViewGroup list = (ViewGroup) driver.find("cListview");
		// Row 0 is the list header, so saved entries start at row 1. Each row shows its faces
		// sorted: "6123" becomes "1236", "54" becomes "45".
		assertEquals("1236", levels((ViewGroup) list.getChildAt(1).findViewById(R.id.horizon_listview)));
		assertEquals("45", levels((ViewGroup) list.getChildAt(2).findViewById(R.id.horizon_listview)));

		// A long press on a strip shows the header view with the delete action.
		driver.hold("horizon_listview", 1000);
		assertTrue(driver.find("headview").isShown());
		driver.tap("delete");
		driver.waitFor(2000);
		// Delete clears the whole saved string and leaves the wrapped adapter empty.
		assertEquals("", AppSettings.getHistoryNumber());
		assertEquals(0, ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter().getCount());
	}

	/**
	 * The preview itself (decoding the saved file) needs native graphics, which AppStart has; in
	 * the tests' legacy graphics mode it stops at the dialog's image.
	 */
	@Test
	public void pullingTheTapeSavesTheScreenshotAndOpensItsPreview() {
		openGame();
		File shot = new File(FileUtils.getScreenShotFilename(driver.app()));
		// The old file is removed first, so an existing file later can only come from this pull.
		shot.delete();
		View tape = driver.find("screen_shot");
		touch(tape, MotionEvent.ACTION_DOWN, 10, 0);
		touch(tape, MotionEvent.ACTION_MOVE, 10, tape.getHeight() / 4);
		// Pulling the tape a quarter of its height down saves nothing yet.
		assertFalse(shot.exists());
		touch(tape, MotionEvent.ACTION_MOVE, 10, tape.getHeight());
		touch(tape, MotionEvent.ACTION_UP, 10, tape.getHeight());
		// A full pull followed by release writes a non-empty file and opens the preview dialog.
		assertTrue(shot.length() > 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenShotDialog);
	}

	@Test
	public void screenshotOfAViewNotLaidOutIsNull() {
		// A View that has never been measured or laid out gives null instead of an image.
		assertNull(ScreenShotUtils.takeScreenShot(driver.app(), new View(driver.app()), "1"));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Test
	public void pagerAdaptersShowTheirFragmentsAndTakeNewOnes() {
		openGame();
		FragmentActivity host = (FragmentActivity) driver.top();
		FragmentManager fm = host.getSupportFragmentManager();
		TabInfo tab = new TabInfo();
		tab.title = "One";
		// Raw cast so that Class<ListFragment> can be assigned to the field's generic type; this
		// is why the unchecked and rawtypes warnings are suppressed.
		tab.fragmentClass = (Class) ListFragment.class;
		ViewPager tabs = pager(host);
		tabs.setAdapter(new ViewPagerAdapter(fm, Collections.singletonList(tab)));
		// The short wait lets the adapter's fragment transactions commit before their views are
		// checked.
		driver.waitFor(100);
		assertEquals("One", tabs.getAdapter().getPageTitle(0));
		// The page fragment is found by the pager's id, and its view is attached to that pager.
		assertEquals(tabs, fm.findFragmentById(tabs.getId()).getView().getParent());

		ViewPager pages = pager(host);
		TabPagerAdapter adapter = new TabPagerAdapter(fm);
		pages.setAdapter(adapter);
		// The first list is set after the adapter is attached; the second call replaces it.
		adapter.setLstFragment(Collections.<Fragment>singletonList(new ListFragment()));
		driver.waitFor(100);
		Fragment second = new ListFragment();
		adapter.setLstFragment(Collections.singletonList(second));
		driver.waitFor(100);
		// The replacing fragment is added and its view now sits in the pager.
		assertTrue(second.isAdded());
		assertEquals(pages, second.getView().getParent());
	}

	/**
	 * Adds a 400×400 ViewPager with a generated id. The non-zero size lets pages lay out, and the
	 * unique id keeps the two pagers in one test apart for findFragmentById.
	 */
	private ViewPager pager(FragmentActivity host) {
		ViewPager pager = new ViewPager(host);
		pager.setId(View.generateViewId());
		host.addContentView(pager, new ViewGroup.LayoutParams(400, 400));
		return pager;
	}

	@Test
	public void aboutShowsTheVersion() {
		openGame();
		driver.tap("menu_image");
		driver.tap("setting_about");
		assertTrue(driver.top() instanceof AboutActivity);
		assertEquals("Version 1.0", text("about_version"));
	}

	/**
	 * Opens the dice game from the home screen's dice_game tile and waits 500 ms before returning.
	 */
	private void openGame() {
		home();
		driver.tap("dice_game");
		assertTrue(driver.top() instanceof DiceGameMainActivity);
		driver.waitFor(500);
	}

	private String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	/** The faces a strip row shows, as digits left to right. */
	private static String levels(ViewGroup row) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			// Each child's item_img level is one die face from 1 to 6, so each face adds exactly
			// one digit.
			sb.append(((ImageView) row.getChildAt(i).findViewById(R.id.item_img)).getDrawable().getLevel());
		}
		return sb.toString();
	}

	/**
	 * Sorts the digits so that strings in roll order can be compared with the sorted strip, e.g.
	 * "3162" gives "1236".
	 */
	private static String sorted(String digits) {
		char[] chars = digits.toCharArray();
		java.util.Arrays.sort(chars);
		return new String(chars);
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0. pump() then runs the
		// main-looper work that the touch posted, so assertions see its effect.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		driver.pump();
	}

	/** One finger stroke across the view at height y. */
	private void stroke(View view, float y) {
		// The finger goes down at the left edge, moves to the full width and is lifted at the same
		// height.
		touch(view, MotionEvent.ACTION_DOWN, 0, y);
		touch(view, MotionEvent.ACTION_MOVE, view.getWidth(), y);
		touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
	}
}
