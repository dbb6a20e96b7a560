/*
 * User center screen: shows the avatar, nickname, uid, coin count, envelope count and amount, and
 * VIP state, and links to the wallet, shop, logs, messages and sign-out. initView starts a login
 * when no one is logged in, and LoginResultCallback then calls refreshUserInfo. Each onResume
 * redraws the VIP state and coin count from the cached AccountToken, then requests fresh user info
 * so VipStatusCallback can set statusIcon. Both refresh methods read AccountManager's token and do
 * nothing when it is null.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.request.UserExtInfoRequest;
import com.baidu.pandayoyo.message.MessageListActivity;
import com.baidu.pandayoyo.moneygrab.ui.HongbaoHistoryActivity;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.AmountFormatter;
import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.view.dialog.DaysLeftDialog;
import com.baidu.pandayoyo.view.imageview.CircleImageView;

@SuppressWarnings("ResourceType")
public class UserCenterActivity extends AbsActivity {

    private TextView nameView;

    private CircleImageView avatar;
    private TextView balanceView;
    private TextView coinView;
    private TextView idView;

    private TextView daysView;
    private ImageView vipBadge;
    private ImageView vipDaysIcon;
    /**
     * Package-private so VipStatusCallback can show or hide it.
     */
    ImageView statusIcon;

    private View hongbaoRow;

    /**
     * Fills the header from the cached token and then updates the VIP views, and does nothing if
     * there is no token. Called at the end of initView and from LoginResultCallback after a login
     * succeeds.
     */
    final void refreshUserInfo() {
        AccountToken user = AccountManager.getInstance().getAccountToken();
        if (user != null) {
            avatar.setBorderColor(0xFFE2E2E2);
            avatar.loadImage(user.avatar, R.drawable.icon_default_avatar);

            nameView.setText(user.nickname);
            // hongbao_count takes the envelope count and the amount formatted by AmountFormatter,
            // both as strings.
            balanceView.setText(
                    getString(R.string.hongbao_count, String.valueOf(user.envelopeNum), String.valueOf(AmountFormatter.format(user.envelopeMoney)))
            );
            idView.setText(getString(R.string.user_center_uid) + user.uid);
            coinView.setText(getString(R.string.user_center_coin) + user.coin + getString(R.string.coins));

            refreshVipStatus();
        }
    }

    public static void start(Context context) {
        ActivityLauncher.launch(context, UserCenterActivity.class);
    }

    /**
     * 刷新VIP状态
     */
    private void refreshVipStatus() {
        AccountToken user = AccountManager.getInstance().getAccountToken();
        if (user == null) return;
        if (user.vip) {
            vipBadge.setVisibility(View.VISIBLE);
            // The days icon and count show only for a VIP whose vipLastTime satisfies 0 <
            // vipLastTime < 604800 (60*60*24*7). Other VIPs have the icon hidden.
            if (user.vip && user.vipLastTime < 60 * 60 * 24 * 7 && user.vipLastTime > 0) {
                vipDaysIcon.setVisibility(View.VISIBLE);
                int days = -1;
                if (user != null && user.vip && user.vipLastTime > 0) {
                    // Whole days by truncating division: 200000 / 60 / 60 / 24 is about 2.31,
                    // stored as 2. Inside the range above, the result is 0 to 6.
                    days = (int) (user.vipLastTime / 60 / 60 / 24);
                }
                if (days >= 0) {
                    daysView.setVisibility(View.VISIBLE);
                    daysView.setText(String.format(getString(R.string.vip_last_days_count), String.valueOf(days)));
                } else {
                    daysView.setVisibility(View.GONE);
                }
            } else {
                vipDaysIcon.setVisibility(View.GONE);
            }
        } else {
            vipBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_center);
        // initView does not wait here. The views are bound anyway, refreshUserInfo at the end
        // draws nothing if there is still no token, and LoginResultCallback redraws after a
        // successful login.
        if (!AccountManager.getInstance().isLoggedIn()) {
            new LoginRouter().startLogin(this, new LoginResultCallback(this));
        }

        hongbaoRow = findViewById(R.id.rl_hongbao);
        if (AppUtils.shouldHideHongbao(this)) {
            hongbaoRow.setVisibility(View.GONE);
        }

        nameView = (TextView) findViewById(R.id.tv_user_name);
        daysView = (TextView) findViewById(R.id.tv_vip_last_days);
        vipBadge = (ImageView) findViewById(R.id.iv_vip_badge);
        vipDaysIcon = (ImageView) findViewById(R.id.iv_days_icon);
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        avatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
        balanceView = (TextView) findViewById(R.id.tv_hongbao_balance);
        coinView = (TextView) findViewById(R.id.tv_coin);
        idView = (TextView) findViewById(R.id.tv_id);
        setClickable(
                this,
                R.id.ib_back,
                R.id.iv_days_icon,
                R.id.rl_wallet,
                R.id.rl_shop,
                R.id.rl_cash_log,
                R.id.rl_hongbao,
                R.id.rl_play_log,
                R.id.btn_sign_out,
                R.id.rl_message
        );
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                // Called after finish to replace the exit animation with scale_center_closed.
                overridePendingTransition(0, R.anim.scale_center_closed);
                break;
            case R.id.iv_days_icon:
                new DaysLeftDialog(this, AccountManager.getInstance().getAccountToken().vipLastTime);
                break;
            case R.id.rl_wallet:
                WalletActivity.start(this);
                break;
            case R.id.rl_shop:
                ShopActivity.start(this);
                break;
            case R.id.rl_hongbao:
                HongbaoHistoryActivity.start(this);
                break;
            case R.id.rl_play_log:
                PlayLogActivity.start(this);
                break;
            case R.id.rl_cash_log:
                CashLogActivity.start(this);
                break;
            case R.id.rl_message:
                MessageListActivity.start(this);
                break;
            case R.id.btn_sign_out:
                // Clears the session through AccountManager, then closes this screen.
                AccountManager.getInstance().logout(this);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the VIP state and coin count from the cache at once; this picks up a coin count
        // that PurchaseCallback changed while another screen was open. It then requests fresh user
        // info, and skips the request when there is no token.
        refreshVipStatus();
        if (AccountManager.getInstance().getAccountToken() != null) {
            coinView.setText(getString(R.string.user_center_coin) + AccountManager.getInstance().getAccountToken().coin + getString(R.string.coins));
            // VipStatusCallback handles this reply and touches only statusIcon, so the coin and
            // VIP views keep their cached values.
            this.onNewRequestHandle(UserExtInfoRequest.create(
                    this,
                    AccountManager.getInstance().getUid(),
                    AccountManager.getInstance().getTokenString()
            ).request(new VipStatusCallback(this)));
        }
    }
}
