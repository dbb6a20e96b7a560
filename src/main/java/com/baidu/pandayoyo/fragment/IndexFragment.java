/*
 * Home screen fragment that inflates a phone or tablet layout, opens one of four activities from
 * its tiles, and on each resume shows whether either of two accessibility services from this app's
 * package is enabled, along with a record count from RecordDao. On tablets the status views are
 * never bound, so onResume skips the status update.
 */
package com.baidu.pandayoyo.fragment;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsFragment;
import com.baidu.pandayoyo.center.ShopActivity;
import com.baidu.pandayoyo.db.RecordDao;
import com.baidu.pandayoyo.dicegame.ui.DiceGameMainActivity;
import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.moneygrab.ui.MoneyGrabMainActivity;
import com.baidu.pandayoyo.squaregame.SquareHomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Iterator;
import java.util.List;

public class IndexFragment extends AbsFragment {
    private TextView statusIcon;
    private TextView statusText;
    private TextView countText;

    @Override
    public void onClick(View clicked) {
        // The four ids handled here are the same ones passed to setClickable in onInitView; any
        // other id falls through to the empty default.
        int id = clicked.getId();
        switch (id) {
            case R.id.qianfanpvp_game:
                SquareHomeActivity.startActivity(getActivity());
                break;

            case R.id.dice_game:
                DiceGameMainActivity.start(getActivity());
                break;

            case R.id.grab_money_game:
                MoneyGrabMainActivity.start(getActivity());
                break;

            case R.id.shop:
                ShopActivity.start(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The same isTablet check also decides whether onInitView binds the status views, so only
        // the phone layout is read for status_text, status_icon and grabcount.
        return inflater.inflate(AppUtils.isTablet(getActivity()) ? R.layout.fragment_index_large : R.layout.fragment_index, parent, false);
    }

    @Override
    protected void onInitView(View v) {
        if (!AppUtils.isTablet(getActivity())) {
            statusText = (TextView) v.findViewById(R.id.status_text);
            statusIcon = (TextView) v.findViewById(R.id.status_icon);
            countText = (TextView) v.findViewById(R.id.grabcount);
        }
        // DiskCacheStrategy.NONE keeps Glide from writing these bundled drawables to its disk
        // cache.
        Glide.with(getActivity()).load(R.drawable.ic_info_square).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) v.findViewById(R.id.square_logo));
        Glide.with(getActivity()).load(R.drawable.ic_info_qianfan).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) v.findViewById(R.id.shop_logo));
        setClickable(v, R.id.grab_money_game, R.id.qianfanpvp_game, R.id.dice_game, R.id.shop);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only enabled services whose feedback flags include generic feedback are returned, so a
        // service registered with another feedback type is not seen here.
        List<AccessibilityServiceInfo> serviceInfos = ((AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE)).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        boolean isOpen = false;
        Iterator<AccessibilityServiceInfo> iterator = serviceInfos.iterator();
        while (iterator.hasNext()) {
            AccessibilityServiceInfo info = iterator.next();
            // Service ids take the form package/.relative.ClassName, so this matches either of the
            // two services under moneygrab.service, and the loop stops at the first match.
            if (info.getId().equals(getActivity().getPackageName() + "/.moneygrab.service.QQHongbaoService") || info.getId().equals(getActivity().getPackageName() + "/.moneygrab.service.WeChatHongbaoService")) {
                isOpen = true;
                break;
            }
        }
        // On tablets all three views are null, so the status card is refreshed only on phones.
        if (statusIcon != null && statusText != null && countText != null) {
            statusIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, isOpen ? getResources().getDrawable(R.drawable.ic_state_open) : getResources().getDrawable(R.drawable.ic_state_close), null);
            statusIcon.setCompoundDrawablePadding(15);
            statusText.setText(isOpen ? R.string.card_status_open : R.string.card_status_close);
            // Index 2 of getCompoundDrawables is the right-hand drawable set above; if that
            // resource is an animation list, it is started so it plays rather than showing only
            // its first frame.
            if (statusIcon.getCompoundDrawables()[2] instanceof AnimationDrawable) {
                ((AnimationDrawable) statusIcon.getCompoundDrawables()[2]).start();
            }
            // The count is read again on every resume, so records added while another screen was
            // in front appear when the user returns.
            countText.setText(String.valueOf(RecordDao.getInstance().count(getActivity())));
        }
    }
}
