/*
 * Shows the logged-in user's envelope history: a summary with count, amount and days since the
 * account was created, followed by a list of recent locally stored records. initView builds the
 * summary from the account token plus the records not yet uploaded, then calls populateList to
 * fill the list from RecordDao. Without a token the screen finishes. The share button opens a
 * share dialog and the back button closes the screen.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.db.EnvelopeRecord;
import com.baidu.pandayoyo.db.RecordDao;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.AmountFormatter;
import com.baidu.pandayoyo.util.DateFormatter;
import com.baidu.pandayoyo.view.dialog.HongbaoShareDialog;

import java.util.ArrayList;
import java.util.List;

public class HongbaoHistoryActivity extends AbsActivity {

    /**
     * Each populateList call replaces this list, and it may be null if loadRecent returns null.
     */
    private List<EnvelopeRecord> records = new ArrayList<>();
    private TextView balanceText, totalText, daysText;
    private ViewGroup listContainer;

    /**
     * Rebuilds the list from scratch, so clearing first keeps repeated calls from duplicating
     * rows. Each record becomes one inflated item_history row, and a null or empty result leaves
     * the list empty.
     */
    private void populateList() {
        listContainer.removeAllViews();
        records = RecordDao.getInstance().loadRecent(this);
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); ++i) {
                EnvelopeRecord record = records.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_history, null);
                TextView timeText = (TextView) view.findViewById(R.id.time_text);
                TextView amountText = (TextView) view.findViewById(R.id.amount_text);
                TextView typeText = (TextView) view.findViewById(R.id.type_text);
                ImageView iconImage = (ImageView) view.findViewById(R.id.icon_image);
                // An exception while filling a row is only printed, and the partly filled row is
                // still added below.
                try {
                    timeText.setText(DateFormatter.format(record.time));
                    amountText.setText(record.money);
                    // Every row gets the same type label, whatever record.type is.
                    typeText.setText(getString(R.string.history_type_grab));
                    // Type 2 shows the WeChat icon, and every other value falls back to the QQ
                    // icon.
                    if (record.type == 2) {
                        iconImage.setImageResource(R.drawable.record_weixin_ic);
                    } else {
                        iconImage.setImageResource(R.drawable.record_qq_ic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listContainer.addView(view);
            }
        }
    }

    public static void start(Context context) {
        ActivityLauncher.launch(context, HongbaoHistoryActivity.class);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hongbao_history);
        setClickable(this, R.id.history_back, R.id.history_share);
        balanceText = (TextView) findViewById(R.id.text_balance);
        totalText = (TextView) findViewById(R.id.text_total);
        daysText = (TextView) findViewById(R.id.text_days);
        listContainer = (ViewGroup) findViewById(R.id.list);
        AccountToken token = AccountManager.getInstance().getAccountToken();
        // finish() does not end this method, so populateList below still runs when there is no
        // token.
        if (token == null) {
            finish();
        } else {
            int totalNumber = token.envelopeNum;
            float totalMoney = token.envelopeMoney;
            // Add the locally stored records that are not yet in the account totals
            List<EnvelopeRecord> pending = RecordDao.getInstance().loadUnuploaded(this);
            int pendingCount = pending.size();
            float pendingMoney = 0.0F;
            for (int i = 0; i < pending.size(); ++i) {
                EnvelopeRecord record = pending.get(i);
                if (record != null) {
                    // money is a string. A non-numeric value throws NumberFormatException here
                    // and aborts initView. Null records are skipped but still counted in
                    // pendingCount.
                    pendingMoney += Float.parseFloat(record.money);
                }
            }
            Pair<Integer, Float> notUploaded = new Pair<>(pendingCount, pendingMoney);
            // Example: a token holding 10 envelopes and 5.5 in money, plus two pending records
            // "1.20" and "0.30", shows 12 and AmountFormatter's rendering of 7.0.
            totalNumber += notUploaded.first;
            totalMoney += notUploaded.second;
            balanceText.setText("" + totalNumber);
            totalText.setText("" + AmountFormatter.format(totalMoney));
            // The subtraction treats createdAt as epoch milliseconds, and integer division
            // truncates to whole days, so 90,000,000 ms (25 hours) gives 1.
            int days = (int) ((System.currentTimeMillis() - token.createdAt) / 1000 / 3600 / 24);
            daysText.setText(getString(R.string.my_days, days));
        }
        populateList();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then this switch acts on the two ids registered in initView.
        super.onClick(v);
        switch(v.getId()) {
            case R.id.history_back:
                finish();
                break;
            case R.id.history_share:
                // Any exception from building or showing the share dialog is dropped, so the tap
                // then does nothing.
                try {
                    HongbaoShareDialog shareDialog = new HongbaoShareDialog(this, getString(R.string.share_title),
                            getString(R.string.share_content));
                    shareDialog.show();
                } catch (Exception e) {}
                break;
            default:
                break;
        }
    }
}
