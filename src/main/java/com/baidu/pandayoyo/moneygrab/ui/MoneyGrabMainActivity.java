/*
 * Main screen for grabbing envelopes: it switches between WeChat and QQ mode, shows whether that
 * mode's accessibility service is enabled, and opens setting dialogs, history, sharing and login.
 * The mode field drives refreshState and isAccessibilityEnabled. onResume reruns refreshState,
 * requests the user's extra info when logged in and applies the keep-awake wake lock, which
 * onPause releases again. Small listener classes in this package keep a reference to this activity
 * and call its package-visible fields and methods. A broadcast receiver registered for the
 * activity's lifetime redraws the VIP icons.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.UserCenterActivity;
import com.baidu.pandayoyo.center.request.UserExtInfoRequest;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.ToastUtil;
import com.baidu.pandayoyo.view.dialog.AutoreplyArrayDialog;
import com.baidu.pandayoyo.view.dialog.AutoreplyStateListener;
import com.baidu.pandayoyo.view.dialog.DelayChangeListener;
import com.baidu.pandayoyo.view.dialog.DelayDialog;
import com.baidu.pandayoyo.view.dialog.MotionToggleListener;
import com.baidu.pandayoyo.view.dialog.GridSettingsDialog;
import com.baidu.pandayoyo.view.dialog.HelpDialog;
import com.baidu.pandayoyo.view.dialog.NotifyDialog;
import com.baidu.pandayoyo.view.dialog.SettingsDialog;
import com.baidu.pandayoyo.view.dialog.WeChatSettingsDialog;
import com.baidu.pandayoyo.view.dialog.HongbaoShareDialog;
import com.baidu.pandayoyo.view.dialog.TabChoiceDialog;
import com.baidu.pandayoyo.view.imageview.CircleImageView;

import java.util.List;

public class MoneyGrabMainActivity extends AbsActivity
        implements AutoreplyStateListener, DelayChangeListener, MotionToggleListener {

    /**
     * These are the values of mode, and any value other than MODE_WECHAT gets the QQ resources in
     * refreshState.
     */
    private static final int MODE_WECHAT = 0;
    private static final int MODE_QQ = 1;

    /**
     * Shared with AccessibilitySettingsClickListener, it opens the system accessibility settings
     * screen.
     */
    final Intent accessibilityIntent
            = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    private ImageView statusIcon, statusPulse, vipIcon,
            delayIcon, gridIcon, replyIcon;
    /**
     * These are action_share, action_qq, action_settings and action_mode, and helpLabel shows only
     * in WeChat mode.
     */
    private TextView shareLabel, settingsLabel, historyLabel, helpLabel;
    private Button toggleButton;
    private RadioButton modeRadio;
    /**
     * Package-visible for HistoryLoginCallback (avatar) and VipStatusCallback (vipText).
     */
    CircleImageView avatar;
    TextView vipText;
    private View panel;
    private PowerManager.WakeLock wakeLock;
    /**
     * Created on the first start tap while the service is off, and reused afterwards.
     */
    NotifyDialog dialog = null;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver vipReceiver = new VipReceiver(this);

    /**
     * Each new activity instance starts in WeChat mode, and only the mode radio buttons change it.
     */
    private int mode = MODE_WECHAT;

    public static void start(Context context) {
        ActivityLauncher.launch(context, MoneyGrabMainActivity.class);
    }

    /**
     * Posts a notification reporting a grabbed amount, and tapping it opens this activity. The
     * fixed id 1 makes each new call replace the previous notification.
     */
    public static void showNotification(Context context, float money) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "grab");
        // From Android 8 on, a notification shows only on a channel that exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new android.app.NotificationChannel(
                    "grab", context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        mBuilder.setAutoCancel(true);
        // The amount is passed as the format argument of notification_content.
        mBuilder.setSmallIcon(R.drawable.ic_launcher).setContentText(context.getString(R.string.notification_content, money))
                .setContentTitle(context.getString(R.string.notification_title))
                .setWhen(System.currentTimeMillis());
        Intent resultIntent = new Intent(context, MoneyGrabMainActivity.class);
        // FLAG_ONE_SHOT lets the intent be used once, and Android 12 requires an explicit
        // mutability flag such as FLAG_IMMUTABLE.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Picks the drawable by the flag, and serves the three option icons.
     */
    private void setIconState(boolean enabled, ImageView imageView,
                              int enabledIcon, int disabledIcon) {
        if (enabled) {
            imageView.setImageDrawable(getResources().getDrawable(enabledIcon));
        }
        else {
            imageView.setImageDrawable(getResources().getDrawable(disabledIcon));
        }
    }

    /**
     * Redraws everything that depends on login, mode and service state: the avatar, the status
     * icon with its breathing pulse, the start/stop button and three action drawables, then the
     * VIP and option icons.
     */
    private void refreshState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            avatar.loadImage(AccountManager.getInstance().getAccountToken().avatar);
        } else {
            avatar.loadImage("", R.drawable.default_setting_ic);
        }
        if (isAccessibilityEnabled()) {
            statusIcon.setImageResource(mode == MODE_WECHAT ?
                    R.drawable.accept_red_packet_ic : R.drawable.qq_accept_red_packet);
            statusPulse.setVisibility(View.VISIBLE);
            // The animation is set while the service is on and cleared when it is off, so no
            // animation is left on the hidden view.
            statusPulse.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dynamic_breath_in_animator_round));
            toggleButton.setBackgroundResource(R.drawable.btn_stop_selector);
        } else {
            statusIcon.setImageResource(mode == MODE_WECHAT ?
                    R.drawable.refuse_red_packet_ic : R.drawable.qq_refuse_red_packet);
            statusPulse.setVisibility(View.GONE);
            statusPulse.clearAnimation();
            toggleButton.setBackgroundResource(R.drawable.btn_start_selector);
        }
        // These three labels are colored in WeChat mode and gray in QQ mode.
        shareLabel.setCompoundDrawablesWithIntrinsicBounds(0, mode == MODE_WECHAT ?
                R.drawable.weixin_ic : R.drawable.weixin_ic_gray, 0, 0);
        settingsLabel.setCompoundDrawablesWithIntrinsicBounds(0, mode == MODE_WECHAT ?
                R.drawable.qq_ic : R.drawable.qq_ic_gray, 0, 0);
        historyLabel.setCompoundDrawablesWithIntrinsicBounds(0, mode == MODE_WECHAT ?
                R.drawable.setting_ic : R.drawable.setting_ic_gray, 0, 0);
        refreshIcons(isVip());
    }

    /**
     * True only when logged in with a non-null token whose vip flag is set. It is static so
     * VipReceiver can call it.
     */
    static boolean isVip() {
        return AccountManager.getInstance().isLoggedIn() &&
                AccountManager.getInstance().getAccountToken() != null &&
                AccountManager.getInstance().getAccountToken().vip;
    }

    /**
     * Holds at most one wake lock. With keep-awake on it acquires one only when none is held, so
     * repeated calls do not acquire twice. With keep-awake off it releases and clears any lock it
     * holds.
     */
    final void updateWakeLock() {
        if (AppSettings.isKeepAwake()) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // SCREEN_DIM_WAKE_LOCK keeps the screen on at low brightness, and
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "dim_wake_lock");
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * The VIP panel shows only for VIP users in WeChat mode, and helpLabel only in WeChat mode.
     * The three option icons mirror the stored settings.
     */
    final void refreshIcons(boolean isVip) {
        vipIcon.setVisibility(mode == MODE_WECHAT ? View.VISIBLE : View.GONE);
        vipIcon.setImageResource(isVip ? R.drawable.ad_ic : R.drawable.ad_ic_gray);
        panel.setVisibility(isVip && mode == MODE_WECHAT ? View.VISIBLE : View.GONE);
        helpLabel.setVisibility(mode != MODE_WECHAT ? View.GONE : View.VISIBLE);
        setIconState(AppSettings.isModelDelay(), delayIcon,
                R.drawable.delay_ic, R.drawable.delay_ic_gray);
        setIconState(AppSettings.isModelMotion(), gridIcon,
                R.drawable.grid_ic, R.drawable.grid_ic_gray);
        setIconState(AppSettings.isModelWords(), replyIcon,
                R.drawable.reply_ic, R.drawable.reply_ic_gray);
    }

    /**
     * Offers share targets, and the chosen index reaches ShareHelper through WxShareCallback.
     */
    final void showShareDialog() {
        new TabChoiceDialog(this, new WxShareCallback(this)).show();
    }

    // Checks whether the grab service for the current mode is enabled
    private boolean isAccessibilityEnabled() {
        AccessibilityManager manager = (AccessibilityManager) getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        // Only enabled services with generic feedback are listed.
        List<AccessibilityServiceInfo> services = manager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_GENERIC);
        boolean show = false;
        for (AccessibilityServiceInfo service : services) {
            // Service ids take the form package/class, with a leading dot for classes under the
            // package. So with package p in WeChat mode, the match is
            // p/.moneygrab.service.WeChatHongbaoService.
            if (service.getId().equals(getPackageName() +
                    (mode == MODE_WECHAT ? "/.moneygrab.service.WeChatHongbaoService" : "/.moneygrab.service.QQHongbaoService"))) {
                show = true;
                break;
            }
        }
        return show;
    }

    /**
     * DelayDialog is given this activity as listener, and here only the icon changes.
     */
    @Override
    public final void onDelayToggle(boolean on) {
        setIconState(on, delayIcon, R.drawable.delay_ic, R.drawable.delay_ic_gray);
    }

    /**
     * Grid mode and auto-reply exclude each other. Turning grid on while auto-reply is stored as
     * on shows a warning, grays the reply icon and stores auto-reply as off.
     */
    @Override
    public final void onMotionToggle(boolean on) {
        setIconState(on, gridIcon, R.drawable.grid_ic, R.drawable.grid_ic_gray);
        if (on && AppSettings.isModelWords()) {
            ToastUtil.show(this, getResources().getString(R.string.model_reply_waring));
            setIconState(false, replyIcon, R.drawable.reply_ic, R.drawable.reply_ic_gray);
            AppSettings.setModelWords(false);
        }
    }

    /**
     * Mirror of onMotionToggle: turning auto-reply on switches grid mode off and stores that.
     */
    @Override
    public final void onStateChanged(boolean on) {
        setIconState(on, replyIcon, R.drawable.reply_ic, R.drawable.reply_ic_gray);
        if (on && AppSettings.isModelMotion()) {
            ToastUtil.show(this, getResources().getString(R.string.model_delay_waring));
            setIconState(false, gridIcon, R.drawable.grid_ic, R.drawable.grid_ic_gray);
            AppSettings.setModelMotion(false);
        }
    }

    @Override
    protected void initView() {
        // This only binds views and click targets, and onResume's refreshState draws the state
        // later.
        setContentView(R.layout.activity_money_grab_main);
        statusIcon = (ImageView) findViewById(R.id.state_icon);
        statusPulse = (ImageView) findViewById(R.id.puls);
        toggleButton = (Button) findViewById(R.id.btn_start);
        modeRadio = (RadioButton) findViewById(R.id.wechat);
        shareLabel = (TextView) findViewById(R.id.action_share);
        settingsLabel = (TextView) findViewById(R.id.action_qq);
        historyLabel = (TextView) findViewById(R.id.action_settings);
        helpLabel = (TextView) findViewById(R.id.action_mode);
        vipIcon = (ImageView) findViewById(R.id.ad_icon);
        // Ids and field names cross here: delayIcon is R.id.reply_red_icon, which opens
        // DelayDialog, while replyIcon is R.id.delay_icon, which opens the auto-reply dialog.
        delayIcon = (ImageView) findViewById(R.id.reply_red_icon);
        gridIcon = (ImageView) findViewById(R.id.grid_icon);
        replyIcon = (ImageView) findViewById(R.id.delay_icon);
        avatar = (CircleImageView) findViewById(R.id.avatar);
        panel = findViewById(R.id.quick_control_panel);
        vipText = (TextView) findViewById(R.id.vip_msg);
        setClickable(this, R.id.avatar, R.id.action_back, R.id.btn_start, R.id.wechat, R.id.qq,
                R.id.action_share, R.id.action_qq, R.id.action_settings, R.id.ad_icon,
                R.id.reply_red_icon, R.id.grid_icon, R.id.delay_icon, R.id.action_mode);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.avatar:
                // A logged-out user starts a login with no callback, and a logged-in one opens the
                // user center.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    new LoginRouter().startLogin(this, null);
                } else {
                    UserCenterActivity.start(this);
                }
                break;
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.wechat:
            case R.id.qq:
                // Whichever of the two buttons was tapped, the mode comes from the WeChat button's
                // checked state.
                if (modeRadio.isChecked()) {
                    mode = MODE_WECHAT;
                } else {
                    mode = MODE_QQ;
                }
                refreshState();
                break;
            case R.id.ad_icon:
                // A logged-out user logs in first, then sees the share dialog unless the new token
                // is VIP. A logged-in non-VIP user sees it directly, and a VIP user gets nothing.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    new LoginRouter().startLogin(this, new VipLoginCallback(this));
                } else if (!isVip()) {
                    showShareDialog();
                }
                break;
            case R.id.reply_red_icon:
                DelayDialog delayDialog = new DelayDialog(this);
                delayDialog.setListener(this);
                delayDialog.show();
                break;
            case R.id.grid_icon:
                GridSettingsDialog gridSettingsDialog = new GridSettingsDialog(this);
                gridSettingsDialog.setListener(this);
                gridSettingsDialog.show();
                break;
            case R.id.delay_icon:
                AutoreplyArrayDialog replyDialog = new AutoreplyArrayDialog(this);
                replyDialog.setListener(this);
                replyDialog.show();
                break;
            case R.id.btn_start:
                // With the service off, a prompt links to the settings; with it on, the settings
                // screen opens directly.
                if (!isAccessibilityEnabled()) {
                    if (dialog == null) {
                        dialog = new NotifyDialog(this);
                        dialog.setActionListener(new AccessibilitySettingsClickListener(this));
                    }
                    // This is set on every show because the mode may have changed since the dialog
                    // was built.
                    dialog.setIconState(mode == MODE_QQ);
                    dialog.show();
                } else {
                    startActivity(accessibilityIntent);
                }
                break;
            case R.id.action_share:
                // Exceptions while creating or showing the share dialog are dropped.
                try {
                    HongbaoShareDialog shareDialog = new HongbaoShareDialog(this, getString(R.string.share_title),
                            getString(R.string.share_content));
                    shareDialog.show();
                } catch (Exception e) {}
                break;
            case R.id.action_qq:
                // The same entry opens WeChatSettingsDialog in WeChat mode and SettingsDialog in QQ
                // mode.
                if (mode == MODE_WECHAT) {
                    new WeChatSettingsDialog(this).show();
                } else if (mode == MODE_QQ) {
                    new SettingsDialog(this).show();
                }
                break;
            case R.id.action_settings:
                // History needs a login, and HistoryLoginCallback opens it after a successful one.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    new LoginRouter().startLogin(this, new HistoryLoginCallback(this));
                } else {
                    HongbaoHistoryActivity.start(this);
                }
                break;
            case R.id.action_mode:
                // The dismiss listener reapplies the wake-lock setting when this dialog closes.
                new HelpDialog(this).setOnDismissListener(new WakeLockDismissListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the VIP action broadcast so the icons follow VIP changes made elsewhere.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.pandayoyo.vip.action");
        // Android 14 wants a receiver for the app's own broadcast to say it is not exported; the
        // flag exists from Android 13 on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(vipReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(vipReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(vipReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume takes it again while keep-awake is on.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return, so the status reflects changes made in the accessibility
        // settings screen.
        refreshState();
        if (AccountManager.getInstance().isLoggedIn()) {
            // The reply's msgTip decides whether vipText shows (see VipStatusCallback), and when
            // logged out the text is hidden instead.
            onNewRequestHandle(UserExtInfoRequest.create(this, AccountManager.getInstance().getUid(),
                    AccountManager.getInstance().getTokenString())
                    .request(new VipStatusCallback(this)));
        } else {
            vipText.setVisibility(View.INVISIBLE);
        }
        // Reacquires the wake lock released in onPause while keep-awake is on.
        updateWakeLock();
    }
}
