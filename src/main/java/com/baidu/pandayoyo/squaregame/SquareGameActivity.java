/*
 * Runs one room of a sixteen-box square game, using a WebView page as the message channel to the
 * game server and native views for the box grid, progress bar, countdowns and join records. When
 * the page reports a connection, the activity asks it for a key in plain text, stores the key the
 * page returns, and then sends an encrypted enter request. From then on, every pushed event is
 * decrypted in listenEvent and routed by its ret code to methods that redraw the grid, the period
 * progress and the join list. Box clicks and paid joins go back out through androidSendMsg, while
 * HTTP actions fetch the latest wins and the number of boxes that can still be bought.
 */
package com.baidu.pandayoyo.squaregame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.pandayoyo.AppConfig;
import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.MainActivity;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.ShopActivity;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.AmountFormatter;
import com.baidu.pandayoyo.util.CryptoUtil;
import com.baidu.pandayoyo.util.DeviceInfo;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.baidu.pandayoyo.util.Logger;
import com.baidu.pandayoyo.util.ScreenUtil;
import com.baidu.pandayoyo.util.ToastUtil;
import com.baidu.pandayoyo.squaregame.action.CanBuyNumsAction;
import com.baidu.pandayoyo.squaregame.action.LatestRewardAction;
import com.baidu.pandayoyo.squaregame.adapter.SquareBoxGridAdapter;
import com.baidu.pandayoyo.squaregame.controller.SquareAttendRecordController;
import com.baidu.pandayoyo.squaregame.controller.SquareBoxController;
import com.baidu.pandayoyo.squaregame.dialog.Square_LastPeriod_Record_Dialog;
import com.baidu.pandayoyo.squaregame.dialog.SquareCountDownDialog;
import com.baidu.pandayoyo.squaregame.dialog.SquareRewardTipDialog;
import com.baidu.pandayoyo.squaregame.entity.Entity2500;
import com.baidu.pandayoyo.squaregame.entity.Entity2501;
import com.baidu.pandayoyo.squaregame.entity.Entity2502;
import com.baidu.pandayoyo.squaregame.entity.Entity2503;
import com.baidu.pandayoyo.squaregame.entity.EntityBody2500;
import com.baidu.pandayoyo.squaregame.entity.EntityPeriodJoinListItem;
import com.baidu.pandayoyo.squaregame.entity.EntitySquareReward;
import com.baidu.pandayoyo.squaregame.entity.EntityTenLatestReward;
import com.baidu.pandayoyo.squaregame.view.CustomProgressBar;
import com.baidu.pandayoyo.squaregame.view.InnerScrollView;
import com.baidu.pandayoyo.squaregame.view.countDownTimerView.CountdownView;
import com.baidu.pandayoyo.squaregame.view.custom_tab_host.SquareCustomTabView;
import com.baidu.pandayoyo.squaregame.view.custom_tab_host.TabButton;
import com.baidu.pandayoyo.view.MaintenGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.google.gson.Gson;

public class SquareGameActivity extends AbsActivity implements SquareCustomTabView.OnTabChangeListener {

	/**
	 * Intent extra keys: startActivity writes both values as strings, and initView parses them
	 * back with Integer.parseInt.
	 */
	public static String ROOM_ID = "room_id";
	public static String ONE_COIN = "one_coin";
	/**
	 * initGameBox creates this many empty box models, and pushed box positions 1 to 16 index into
	 * them. measureGridViewHeight sizes the grid as four rows of four to match.
	 */
	public static final int BOX_NUMBER = 16;
	/**
	 * Static, so the selected tab is shared by every instance and outlives this activity;
	 * onTabChange is the only writer shown.
	 */
	public static int CURRENT_TAB = SquareCustomTabView.TAB_GAME_BOX;
	private View mMainLayout;
	private View mGameBoxLayout;
	private View mGameRecordLayout;
	private View mBeginerGuideLayout;
	// 倒计时View
	private View mGameCountDownLayout;
	private View mAttendLayout;
	private View mAttendNullLayout;
	private CountdownView mCountDownView;
	private ScrollView mScrollview;
	private InnerScrollView mInnerScrollView;
	private ViewFlipper mVieWFliper;
	private CustomProgressBar mProgressBar;
	private TextView mTotalCountTv;
	private TextView mRestCountTv;
	private TextView mOpenTxtTip;
	private TextView mUserAttendStateTv;
	private LinearLayout mAttendListView;
	private TabButton mLeftTabBtn;
	private SquareCustomTabView mTabView;
	ImageView mAttendActionBtn;

	/**
	 * Period state copied from pushed period events. The id is passed to the pay screen, the
	 * buyable count starts at 8 and gates the join button, and the status is 1 while bets are
	 * taken and 2 while drawing, per the switch in updateProgressState.
	 */
	int mCurPeriodId = 0;
	int mCanBuyNums = 8;
	int mCurPeriodStatus = 1;

	/**
	 * Compared with is_tip of a win event; only TIP lets the reward dialog appear.
	 */
	public static int NOT_TIP = 0;
	public static int TIP = 1;

	/**
	 * Set when the join list holds an entry for the current user; isGameDrawing reads it to decide
	 * whether a box click is sent or only a hint is shown.
	 */
	boolean isJoined = false;
	/**
	 * These defaults stay in place when the extras are missing or not numeric, because initView
	 * swallows the parse exception.
	 */
	private int mRoomId = 0;
	private int mOneCoin = 99;

	/***格子界面相关**/
	MaintenGridView mGameGridView;
	SquareBoxGridAdapter boxAdapter;
	WebView wv_main;
	/**
	 * The box models behind the grid adapter; updateGameBoxInfo overwrites slots in place by
	 * position.
	 */
	List<EntitySquareReward> mBoxInfoList;

	/**
	 * Created with the activity, registered in initView and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	private NetWorkReciever mNetReciever = new NetWorkReciever(this);
	// 获取手机网络连接的消息
	private IntentFilter intentFilter;

	/**
	 * Exposed to the page under the name PandaSDK, so the page's JavaScript can call each
	 * annotated method as PandaSDK.name(...). Methods that are called unqualified resolve to the
	 * enclosing activity, which is the same object as activity here.
	 */
	public class jsInterface {
		final SquareGameActivity activity;

		public jsInterface(SquareGameActivity activity) {
			this.activity = activity;
		}

		/**
		 * Called by the page when its connection drops: the game page is reloaded inside
		 * postRunnable, and a disconnect toast is shown.
		 */
		@JavascriptInterface
		public void connFail() {
			// Bridge methods run on the bridge thread; the WebView takes calls on the UI thread only.
			activity.postRunnable(new Runnable() {
				@Override
				public void run() {
					activity.wv_main.loadUrl("https://api.game-host.example/v2/game/square");
				}
			});
			ToastUtil.show(activity, activity.getString(R.string.square_dis_connect_js));
		}

		/**
		 * Second handshake step: the page passes back the plain JSON reply to game/get-sk. A
		 * non-empty body.sk becomes the key used by CryptoUtil and triggers the encrypted enter
		 * request. A missing body makes getJSONObject throw, the catch swallows it, and no enter
		 * request is sent.
		 */
		@JavascriptInterface
		public void connFirst(String msg) {
			if (!EncodeUtil.isEmpty(msg)) {
				try {
					JSONObject jsonObject = new JSONObject(msg);
					JSONObject bodyObj= jsonObject.getJSONObject("body");
					String mSk = bodyObj.optString("sk");
					bodyObj.optString("server_time");
					if (!EncodeUtil.isEmpty(mSk)) {
						AppContext.setSecurityKey(mSk);
						activity.doEnterSquareGame();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * First handshake step: the key is requested before anything encrypted is sent, because
		 * androidSendMsg encrypts with whatever key AppContext holds.
		 */
		@JavascriptInterface
		public void connSuc() {
			// H5连接成功之后，先获取服务器安全校验参数sk
			activity.doGetSecurityKey();
			ToastUtil.show(activity, activity.getString(R.string.square_connect_js));

		}

		@JavascriptInterface
		public void connTest() {
		}

		/**
		 * Receives every encrypted server push. Messages are dropped until connFirst has stored a
		 * key, and an empty decrypt result is dropped too; otherwise a non-empty msg field is
		 * toasted and the ret code picks the handler.
		 */
		@JavascriptInterface
		public void listenEvent(String msg) {
			if (!EncodeUtil.isEmpty(msg)) {
				if (!EncodeUtil.isEmpty(AppContext.getSecurityKey())) {
					String json = CryptoUtil.decrypt(msg, AppContext.getSecurityKey());
					if (!EncodeUtil.isEmpty(json)) {
						Logger.e("SquareGame", json);
						try {
							JSONObject jsonObject = new JSONObject(json);
							Gson gson = new Gson();
							int ret = jsonObject.optInt("ret");
							String logMsg = jsonObject.optString("msg");

							if (!EncodeUtil.isEmpty(logMsg)) {
								ToastUtil.show(activity, logMsg);
							}
							switch (ret) {
							case 2501:
								// The body is a list of boxes; updateGameBoxInfo marks each one
								// open and places it at its position.
								Entity2501 luckyUsers = gson.fromJson(json, Entity2501.class);
								// 更新宝箱数据
								activity.updateGameBoxInfo(luckyUsers.body);

								break;
							case 2503:
								
								Entity2503 rewardRecords = gson.fromJson(json, Entity2503.class);
								// 更新宝箱数据
								updateGameBoxInfo(rewardRecords.body);
								
								break;
							case 2504:
								activity.finish();
								break;
							// A period event sets the period id and status. Status 1 first resets
							// every box to closed through the null branch of updateGameBoxInfo. A
							// missing body falls back to id 0 and status 1.
							case 2500:
								
								Entity2500 periodInfo = gson.fromJson(json, Entity2500.class);
								if (periodInfo != null && periodInfo.body != null) {
									// 赋值成员变量
									mCurPeriodId = periodInfo.body.period_id;
									if (periodInfo.body.period_status == 1) {
										// 更新宝箱数据
										updateGameBoxInfo(null);
									}
									mCurPeriodStatus = periodInfo.body.period_status;
								} else {
									// 赋值成员变量
									mCurPeriodId = 0;
									mCurPeriodStatus = 1;
								}

								// 更新页面状态
								updateCurrentPeriodDetail(periodInfo.body);
								// 重置isJoined
								isJoined = false;
								
								break;
							case 2502:
								Entity2502 luckyUser = gson.fromJson(json,
										Entity2502.class);
								// The dialog appears only when the winner is the logged-in uid,
								// the reward string parses to more than 100, and is_tip equals
								// TIP. For example, reward "150" with TIP shows it, but "100" does
								// not. A non-numeric reward throws NumberFormatException, which
								// the catch below absorbs.
								if (luckyUser.body.uid == AccountManager.getInstance()
										.getUid()) {
									if (Integer.parseInt(luckyUser.body.reward) > 100
											&& luckyUser.body.is_tip == TIP) {
										// A dialog is made on the UI thread, not the bridge thread.
										activity.postRunnable(new Runnable() {
											@Override
											public void run() {
												new SquareRewardTipDialog(activity,
														luckyUser.body.reward);
											}
										});
									}
								}
								break;
							case 2001:// 未登录跳转登录页
								new LoginRouter().startLogin(activity, null);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	/**
	 * On each connectivity broadcast, it checks the active network. When there is none, or it is
	 * not available, it shows a toast, opens MainActivity and finishes this activity.
	 */
	public class NetWorkReciever extends BroadcastReceiver {
		final SquareGameActivity activity;

		public NetWorkReciever(SquareGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 实例化ConnectivityManager类，获取系统网络状态
			ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			boolean networkIsNull = mNetworkInfo == null;
			boolean networkNotConnect = !(mNetworkInfo != null && mNetworkInfo.isAvailable());
			// networkNotConnect is already true when the info is null, so the combined flag always
			// equals networkNotConnect; the non-short-circuit | evaluates both sides.
			boolean isDismissConnect =  networkIsNull | networkNotConnect;

			if (isDismissConnect) {
				// 网络断开连接
				ToastUtil.show(activity, R.string.square_dis_connect);
				MainActivity.start(activity);
				activity.finish();
			}
		}
	}

	/**
	 * Both ints travel as string extras; for example, room 5 and coin 99 become "5" and "99".
	 */
	public static void startActivity(Context context, int roomId, int oneCoin) {
		ActivityLauncher.start(context, SquareGameActivity.class,
				new BasicNameValuePair(ROOM_ID, String.valueOf(roomId)),
				new BasicNameValuePair(ONE_COIN, String.valueOf(oneCoin)));
	}

	/**
	 * Rebuilds the join list from scratch: old rows are removed, then each item gets its own
	 * controller, which inflates a row and binds it with the item's index. Every row is created at
	 * once, since this is a plain LinearLayout.
	 */
	private void createAttendListView(List<EntityPeriodJoinListItem> list) {
		// 初始化ListView
		mAttendListView.removeAllViews();

		for (int i = 0; i < list.size(); i++) {
			// 初始化单项列表
			SquareAttendRecordController controller = new SquareAttendRecordController();
			View v = controller.inflate(this);
			controller.bind(this, list.get(i), i, v);

			mAttendListView.addView(v);
		}

	}

	/**
	 * 获取当前期可购买的宝箱数目
	 */
	final void getCurrentCanBuyNums() {
		// Only logged-in users query. A returned count of zero disables the join button; a nonzero
		// count leaves the button alone, and updateProgressState enables it again during betting.
		if (AccountManager.getInstance().isLoggedIn()) {
			CanBuyNumsAction action = CanBuyNumsAction.newInstance(this,
					AccountManager.getInstance().getUid(), AccountManager
							.getInstance().getTokenString(), mRoomId);
			onNewRequestHandle(action
					.request(new ResponseCallback<EntityBody2500>() {

						@Override
						public void onCallback(int stateCode,
								Response<EntityBody2500> response) {
							if (!BaseProtocol.showError(SquareGameActivity.this, stateCode,
									response, R.string.server_data_error)) {
								mCanBuyNums = response.body.can_buy;
								Log.d("SquareGameActivity", "onResume"+mCanBuyNums);

								if (mCanBuyNums == 0) {
									mAttendActionBtn
											.setImageResource(R.drawable.square_main_attend_action_disable);
									mAttendActionBtn.setEnabled(false);
								}
							}
						}
					}));
		}
	}

	/**
	 * 初始化格子界面
	 */
	private void initGameBox() {

		// Filling all sixteen slots up front lets updateGameBoxInfo call set on any index from 0
		// to 15 before a box event has arrived.
		mBoxInfoList = new ArrayList<EntitySquareReward>();
		for (int i = 0; i < BOX_NUMBER; i++) {
			EntitySquareReward entity = new EntitySquareReward();
			mBoxInfoList.add(entity);
		}
		boxAdapter = new SquareBoxGridAdapter(this,
				mBoxInfoList, new SquareBoxController.ItemClickCallBack() {
					@Override
					public void choosePosition(int position,
							EntitySquareReward entity) {
						// A click becomes a bet only when isGameDrawing allows it.
						if (isGameDrawing(entity)) {
							doChoosePosition(position);
						}
					}
				});
		mGameGridView.setAdapter(boxAdapter);

	}

	/**
	 * 判断游戏是否开奖
	 * 
	 * @param entity
	 */
	final boolean isGameDrawing(EntitySquareReward entity) {
		if (mCurPeriodStatus == 2) {
			if (!isJoined) {
				ToastUtil.show(this, getString(R.string.square_box_init_click));
				return false;
			} else {
				return !entity.isOpen;// 开奖后 点击 无效
			}
		} else {
			ToastUtil.show(this, isJoined? getString(R.string.square_box_waiting_click):getString(R.string.square_box_countdown_click));
			return false;
		}
	}

	private void measureGridViewHeight()
	{
		// Converts 20 dp to pixels with rounding. For example, density 2.0 gives 40 px; with a
		// 1080 px screen, each box is (1080 - 40) / 4 = 260 px, and four rows make the layout 1040
		// px tall.
		int paddingWidth = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
		int itemViewWidth = (ScreenUtil.getScreenWidth(this) - paddingWidth)/4;
		int height = 0;
		for (int i=0;i<4;i++)
		{
			height += itemViewWidth;
		}
		ViewGroup.LayoutParams params = mMainLayout.getLayoutParams();
		params.height = height;
		mMainLayout.setLayoutParams(params);

		// The inner record scroll view is reset to fill its parent in both directions.
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mInnerScrollView.setLayoutParams(scrollViewParams);

	}

	
	/**
	 * 显示游戏到20秒倒计时
	 * 
	 * @param gameEndTime
	 * @param currentTime
	 */
	final void showGameTimeCountDown(int gameEndTime, int currentTime) {
		// Times are in seconds, and the view takes milliseconds. For example, end 1000 and now 980
		// give 20, which starts a 20000 ms countdown. Zero or a negative value only hides the
		// layout.
		int countTimeInterval = gameEndTime - currentTime;
		if (countTimeInterval > 0) {
			mCountDownView.start(countTimeInterval * 1000);
			mGameCountDownLayout.setVisibility(View.VISIBLE);
		} else {
			mGameCountDownLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示游戏到10秒倒计时
	 * 
	 * @param countDownEndTime
	 * @param currentTime
	 */
	final void showTenSecondCountDown(final int countDownEndTime,
			final int currentTime) {
		
		// 弹出10秒倒计时弹窗
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// Seconds left until the ten-second mark. For example, end 1010 and now 1000 give
				// a 10-second dialog; a value of zero or less shows nothing.
				long countDownInterval = countDownEndTime - currentTime;
				if (countDownInterval > 0) {
					SquareCountDownDialog dialog = new SquareCountDownDialog(SquareGameActivity.this, countDownInterval);
					dialog.show();
				}
			}
		}, 200);
	}


	/** 宝箱发起投注 **/
	final void doChoosePosition(int position) {
		// Returns silently when there is no token or the uid is 0, so a click from a logged-out
		// user sends nothing.
		int uid = AccountManager.getInstance().getUid();
		if (AccountManager.getInstance().getTokenString() == null || uid == 0) {
			return;
		}
		try {
			JSONObject jsonsObject = new JSONObject();
			jsonsObject.put("action", "game/click");
			jsonsObject.put("room_id", mRoomId);
			jsonsObject.put("uid", AccountManager.getInstance().getUid());
			jsonsObject.put("token",
					AccountManager.getInstance().getTokenString());
			jsonsObject.put("position", position);
			this.androidSendMsg(jsonsObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 发送消息给H5页面
	 * 
	 * @param param
	 */
	public void androidSendMsg(final String param) {
		
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// Encrypts with the key current when the runnable runs, and splices the result
				// inside single quotes into a javascript: URL that calls the page's
				// androidSendMsg.
				String encryptMsg = CryptoUtil.encrypt(param,
						AppContext.getSecurityKey());
				String javascript = "javascript:androidSendMsg('"
						+ encryptMsg + "')";
				wv_main.loadUrl(javascript);
			}
		});
		
	}

	/**
	 * 进入游戏
	 */
	final void doEnterSquareGame() {
		// Sent encrypted, so it only works after connFirst has stored the key; connFirst is the
		// only caller shown.
		try {
			JSONObject jsonsObject = new JSONObject();
			jsonsObject.put("action", "game/enter");
			jsonsObject.put("room_id", mRoomId);
			jsonsObject.put("uid", AccountManager.getInstance().getUid());
			jsonsObject.put("token",
					AccountManager.getInstance().getTokenString());
			androidSendMsg(jsonsObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 更新宝箱空间状态
	 * 
	 * @param list
	 */
	final void updateGameBoxInfo(final List<EntitySquareReward> list) {
		postRunnable(new Runnable() {
			
			@Override
			public void run() {
				// A non-empty list opens the given boxes; a null or empty list resets the whole
				// grid for a new period.
				if(list != null && list.size() > 0){
					for (EntitySquareReward box : list) {
						// Server positions are 1-based: position 1 fills slot 0 and position 16
						// fills slot 15. A position outside 1 to 16 throws
						// IndexOutOfBoundsException inside the runnable.
						int position_index = box.position - 1;
						box.isOpen = true;
						mBoxInfoList.set(position_index, box);
					}
					// 更新Adapter
					boxAdapter.setList(mBoxInfoList);
				}else{
					// Clears owner and open state on the adapter's models, then sets the adapter
					// on the grid again so every cell is rebuilt from the reset models.
					for (EntitySquareReward entity: boxAdapter.getList()) {
						entity.uid = 0;
						entity.isOpen = false;
					}
					// 更新Adapter
					mGameGridView.setAdapter(boxAdapter);
				}
				
			}
		});
	}


	/**
	 * Sends game/join with the number of boxes bought on the pay screen, under the same login
	 * guard as doChoosePosition.
	 */
	private void doPayAction(int buyTimes) {

		int uid = AccountManager.getInstance().getUid();
		if (AccountManager.getInstance().getTokenString() == null || uid == 0) {
			return;
		}
		try {
			JSONObject jsonsObject = new JSONObject();
			jsonsObject.put("action", "game/join");
			jsonsObject.put("room_id", mRoomId);
			jsonsObject.put("uid", AccountManager.getInstance().getUid());
			jsonsObject.put("token",
					AccountManager.getInstance().getTokenString());
			jsonsObject.put("buy_num", buyTimes);
			this.androidSendMsg(jsonsObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void startLoadLatestReward() {
		// 获取最新开奖记录
		LatestRewardAction action = LatestRewardAction.newInstance(this,
				AccountManager.getInstance().getUid(), AccountManager
						.getInstance().getTokenString());

		onNewRequestHandle(action
				.request(new ResponseCallback<EntityTenLatestReward>() {
					@Override
					public void onCallback(int stateCode,
							Response<EntityTenLatestReward> response) {
						// Shows the wins only when showError reports no error and a response
						// exists; each entry is an HTML string for the flipper.
						if (!BaseProtocol.showError(SquareGameActivity.this, stateCode,
								response, R.string.server_data_error)
								&& response != null) {
							// 显示最新开奖信息
							setRecentWins(response.body.mRewrdList);
						}
					}
				}));
	}

	/**
	 * 显示用户参加信息
	 * 
	 * @param list
	 */
	final void updateAttendRecord(List<EntityPeriodJoinListItem> list) {
		// Adds up join_num over all entries of the current user. For example, entries of 2 and 3
		// give 5, shown with 5 × mOneCoin coins. A null or empty list hides the list, shows the
		// empty layout and clears isJoined.
		if (list != null && list.size() > 0) {
			int myJoinNums = 0;
			for (EntityPeriodJoinListItem item : list) {
				if (item.uid == AccountManager.getInstance().getUid()) {
					myJoinNums += item.join_num;
					isJoined = true;
				}
			}
			updateUserAttendState(myJoinNums);
			mAttendLayout.setVisibility(View.VISIBLE);
			mAttendNullLayout.setVisibility(View.GONE);
			createAttendListView(list);
		} else {
			updateUserAttendState(0);
			mAttendLayout.setVisibility(View.GONE);
			mAttendNullLayout.setVisibility(View.VISIBLE);
			isJoined = false;
		}
	}

	/**
	 * 更新当前期参与信息
	 * 
	 * @param body
	 */
	final void updateCurrentPeriodDetail(final EntityBody2500 body) {
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// A null body leaves every view unchanged.
				if (body == null) {
					return;
				}
				// An empty join list means nothing has been bought yet, so the buyable count
				// returns to 8 before updateProgressState reads it, which re-enables the button.
				if (body.period_join_list.size() == 0) {
					// 更新宝箱可购买按钮
					mCanBuyNums = 8;
				}
				updateProgressUI(body.period_total_num, body.period_join_num);
				updateProgressState(body.period_status);

				// 显示10 秒倒计时
				showTenSecondCountDown(body.game_time_1, body.server_time);
				// 显示游戏到20秒倒计时
				showGameTimeCountDown(body.game_time_3, body.server_time);
				// 更新用户参与信息
				updateAttendRecord(body.period_join_list);
			}
		});
	}


	/**
	 * 更新进度条状态
	 * 
	 * @param status
	 */
	final void updateProgressState(int status) {
		// Status 1 enables the join button unless the buyable count is zero. Status 2 always
		// disables it, with its own image. Any other value changes nothing.
		switch (status) {
		case 1:// 投注中
			mLeftTabBtn.setText(getString(R.string.square_beginner_open_txt_1));
			
			Log.d("SquareGameActivity", "updateProgressState"+mCanBuyNums);
			if (mCanBuyNums == 0) {
				mAttendActionBtn
						.setImageResource(R.drawable.square_main_attend_action_disable);
				mAttendActionBtn.setEnabled(false);
			} else {
				mAttendActionBtn
						.setImageResource(R.drawable.square_main_attend_action_1);
				mAttendActionBtn.setEnabled(true);
			}
			break;
		case 2:// 开奖中
			mLeftTabBtn.setText(getString(R.string.square_beginner_open_txt_2));
			mAttendActionBtn
					.setImageResource(R.drawable.square_main_attend_action_disable_2);
			mAttendActionBtn.setEnabled(false);
			break;
		}

	}

	/**
	 * 更新进度条UI
	 * 
	 * @param totalCounts
	 * @param joinCounts
	 */
	final void updateProgressUI(int totalCounts, int joinCounts) {

		// For example, 30 joined out of 120 gives a ratio of 0.25, the total text shows 120, and
		// the rest text shows 90.
		float ratio = (float) joinCounts / totalCounts;
		mProgressBar.setProgressValue(ratio);
		mTotalCountTv.setText(String.format(getString(R.string.square_total_count), String.valueOf(totalCounts)));
		mRestCountTv.setText(String.format(getString(R.string.square_count_rest_count), String.valueOf((totalCounts - joinCounts))));
	}

	/**
	 * 更新用户参与数目
	 * 
	 * @param counts
	 */
	private void updateUserAttendState(int counts) {
		mUserAttendStateTv.setVisibility(counts > 0 ? View.VISIBLE: View.INVISIBLE);
		// For example, 3 boxes at 99 coins each shows 3 and 297. At zero the text is still set but
		// hidden.
		mUserAttendStateTv.setText(String.format(getString(R.string.square_user_attend_state), String.valueOf(counts), String.valueOf(mOneCoin * counts)));
	}

	@Override
	protected void initView() {
		// Views are looked up before initGameBox, measureGridViewHeight and updateAttendRecord
		// run, since all three use them.
		setContentView(R.layout.activity_square_main);
		// 注册网络监听器
		intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetReciever, intentFilter);
		try {
			// Integer.parseInt(null) throws for a missing extra. One catch covers both lines, so
			// if the room id parses and the coin fails, the room id is kept and the coin stays 99.
			mRoomId = Integer.parseInt(getIntent().getStringExtra(ROOM_ID));
			mOneCoin = Integer.parseInt(getIntent().getStringExtra(ONE_COIN));
		} catch (Exception e) {
		}

		mMainLayout = findViewById(R.id.main_layout);
		mGameBoxLayout = findViewById(R.id.square_main_game_box_layout);
		mGameRecordLayout = findViewById(R.id.square_main_game_record_layout);
		mBeginerGuideLayout = findViewById(R.id.square_main_beginer_guide_layout);
		mGameCountDownLayout = findViewById(R.id.square_main_count_down_layout);
		mAttendLayout = findViewById(R.id.square_attend_user_layout);
		mAttendNullLayout = findViewById(R.id.square_attend_user_null_layout);
		mTotalCountTv = (TextView) findViewById(R.id.square_progressbar_total_count);
		mRestCountTv = (TextView) findViewById(R.id.square_progressbar_rest_count);
		mScrollview = (ScrollView) findViewById(R.id.main_scrollview);
		mInnerScrollView = (InnerScrollView) findViewById(R.id.user_record_scrollview);
		InnerScrollView reward_record_scrollview = (InnerScrollView) findViewById(R.id.reward_record_scrollview);
		reward_record_scrollview.parentScrollView = mScrollview;
		mInnerScrollView.parentScrollView = mScrollview;
		mCountDownView = (CountdownView) findViewById(R.id.square_count_down_view);
		mVieWFliper = (ViewFlipper) findViewById(R.id.viewfilper);
		mAttendActionBtn = (ImageView) findViewById(R.id.square_main_attend_action);
		mUserAttendStateTv = (TextView) findViewById(R.id.square_user_attend_state);
		mProgressBar = (CustomProgressBar) findViewById(R.id.square_main_custom_progress_bar);
		mTabView = (SquareCustomTabView) findViewById(R.id.square_main_bottom_layout);
		mOpenTxtTip = (TextView) findViewById(R.id.open_txt_tip);
		mLeftTabBtn = mTabView.getLeftBtn();

		mGameGridView = (MaintenGridView) findViewById(R.id.square_game_gridview);
		mAttendListView = (LinearLayout) findViewById(R.id.square_attend_user_list);

		// The guide flag defaults to true, in which case GuideActivity opens on top of this
		// screen.
		boolean showGuide = (Boolean) AppConfig.getValue("guide",
				true);
		if (showGuide) {
			GuideActivity.startActivity(this);
		}

		// 初始化宝箱界面
		initGameBox();
		measureGridViewHeight();

		// 初始化开奖记录
		updateAttendRecord(null);

		// 设置底部监听
		mTabView.setOnTabChangeListener(this);

		// 设置监听
		setClickable(this, R.id.base_header_back,
				R.id.square_attend_user_list_item_action,
				R.id.square_main_attend_action,
				R.id.square_record_getting_coins_center);

		// 加载网页
		wv_main = (WebView) findViewById(R.id.wv_main);

		// 获得原UserAgent
		String originAgent = wv_main.getSettings().getUserAgentString();

		// 增加自己的UserAgent
		wv_main.getSettings().setUserAgentString(
				originAgent + ";" + createAppAgent());
		// 开启js支持
		wv_main.getSettings().setJavaScriptEnabled(true);
		// 添加js交互接口类
		wv_main.addJavascriptInterface(new jsInterface(this), "PandaSDK");
		wv_main.loadUrl("https://api.game-host.example/v2/game/square");

		// Both HTTP requests run alongside the page handshake and do not need the key.
		startLoadLatestReward();

		// 获取当前期可购买数目
		getCurrentCanBuyNums();

	}

	/**
	 * Builds "APPAGENT:Android_" followed by version, channel, current millis, sub-channel and
	 * model, joined by underscores. If any getter throws, it returns an empty string.
	 */
	private String createAppAgent(){
		String agent = "";
		try {
			int version = DeviceInfo.getVersionCode();
			String channelId = DeviceInfo.getChannel(this);
			String timestep = System.currentTimeMillis()+"";
			String subChannel = AmountFormatter.getSubChannel();
			String model = Build.MODEL;
			
			agent = "APPAGENT:Android"+"_"+version+"_"+channelId+"_"+timestep+"_"+subChannel+"_"+model;
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return agent;
	}  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A completed purchase sends game/join and lowers the local count. For example, 8 minus 3
		// bought leaves 5; the button itself is updated later by updateProgressState or
		// getCurrentCanBuyNums.
		if (requestCode == SquarePayActivity.PAY_REQUEST && resultCode == RESULT_OK) {
			int buyNums = intent.getIntExtra(SquarePayActivity.PURCHASED_TIMES, 0);
			doPayAction(buyNums);
			mCanBuyNums -= buyNums;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_header_back:
			onBackPressed();
			break;
		case R.id.square_main_attend_action:
			// A logged-out user is sent to login first, and the buyable count is refreshed on
			// success. Logged-in users open the pay screen, whose result comes back through
			// onActivityResult.
			if (!AccountManager.getInstance().isLoggedIn()) {
				new LoginRouter().startLogin(this, new LoginListener() {

					@Override
					public void onSuccess(AccountToken accountToken) {
						getCurrentCanBuyNums();
					}

					@Override
					public void onCancel() {
					}

				});
			} else {
				SquarePayActivity.startActivityForResult(this, mRoomId, mCurPeriodId);
			}
			break;
		case R.id.square_record_getting_coins_center:
			if (AccountManager.getInstance().isLoggedIn()) {
				ShopActivity.start(this);
			} else {
				// After login, the shop opens and the buyable count is refreshed as well.
				new LoginRouter().startLogin(this, new LoginListener() {

					@Override
					public void onSuccess(AccountToken accountToken) {
						ShopActivity.start(SquareGameActivity.this);
						getCurrentCanBuyNums();
					}

					@Override
					public void onCancel() {
					}

				});
			}
			break;
		case R.id.square_attend_user_list_item_action:
			// Opens the last-period record dialog for this room.
			new Square_LastPeriod_Record_Dialog(this,mRoomId);
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in initView, then destroys the WebView if initView
		// got far enough to create it.
		super.onDestroy();
		// 关闭网络监听
		unregisterReceiver(mNetReciever);
		// 销毁WebView
		if (wv_main != null) {
			wv_main.destroy();
		}
	}

	@Override
	public void onTabChange(int position) {
		// All three layouts are hidden before one is shown. An unknown position leaves them all
		// hidden and CURRENT_TAB unchanged.
		mGameBoxLayout.setVisibility(View.GONE);
		mGameRecordLayout.setVisibility(View.GONE);
		mBeginerGuideLayout.setVisibility(View.GONE);
		// 设置不同的格子界面
		switch (position) {
		case SquareCustomTabView.TAB_GAME_BOX:
			CURRENT_TAB = SquareCustomTabView.TAB_GAME_BOX;
			mGameBoxLayout.setVisibility(View.VISIBLE);
			break;
		case SquareCustomTabView.TAB_ATTEND_RECORD:
			CURRENT_TAB = SquareCustomTabView.TAB_ATTEND_RECORD;
			mGameRecordLayout.setVisibility(View.VISIBLE);
			break;
		case SquareCustomTabView.TAB_BENGINER_GUIDE:
			CURRENT_TAB = SquareCustomTabView.TAB_BENGINER_GUIDE;
			mBeginerGuideLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setRecentWins(List<String> list) {
		// Replaces all flipper pages with one page per HTML string, then starts cycling. An empty
		// list leaves the flipper with no pages.
		mVieWFliper.removeAllViews();

		// 加入开奖记录
		for (String winMsgHtml : list) {

			View view = LayoutInflater.from(this).inflate(
					R.layout.viewfilper_item_view, null);
			TextView textView = (TextView) view
					.findViewById(R.id.square_open_tip_html_textview);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setText(Html.fromHtml(winMsgHtml));

			mVieWFliper.addView(view);
		}

		// 开启循环滚动
		mVieWFliper.startFlipping();
	}
	

	
	/**
	 * 发送未加密消息给H5页面
	 */
	public void androidSendMsgNoSecurity(final String param) {
		// Sends the message as plain text; it is used for the key request, which happens before
		// any key exists.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				String javascript = "javascript:androidSendMsg('" + param + "')";
				wv_main.loadUrl(javascript);
			}
		});
	}
	
	/**
	 * 获取服务器安全校验参数sk
	 */
	final void doGetSecurityKey() {
		// Only the action is sent; the page's reply arrives through connFirst.
		try {
			JSONObject jsonsObject = new JSONObject();
			jsonsObject.put("action", "game/get-sk");
			androidSendMsgNoSecurity(jsonsObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
