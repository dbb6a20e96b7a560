/*
 * Non-cancellable update dialog that shows version details and, when start is clicked, downloads
 * from the version's download URL while showing progress. A start click calls
 * UpdateChecker.deleteApkFile, creates a FileDownloader that targets UpdateChecker.getFilePath and
 * registers this dialog as its DownloadCallback. The onStart, onProgress and onFailure callbacks
 * then switch between the details view and the progress view, and each forwards the event to the
 * listener given to the constructor. The exit button ends the whole process.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.common.DownloadCallback;
import com.baidu.pandayoyo.update.FileDownloader;
import com.baidu.pandayoyo.update.UpdateChecker;
import com.baidu.pandayoyo.update.model.VersionInfo;
import com.baidu.pandayoyo.util.EncodeUtil;

public final class DownloadDialog extends BaseDialog implements DownloadCallback {
    private VersionInfo downloadInfo;
    private String title;
    private String message;
    private View startButton;
    private View exitButton;
    private ScrollView detailScroll;
    private TextView detailText;
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView percentText;
    /**
     * Receives every download callback as well; onStart, onProgress and onFailure call it without
     * a null check, so it has to be non-null.
     */
    private DownloadCallback progressListener;

    public DownloadDialog(Context context, String title, String message, VersionInfo info, DownloadCallback listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.downloadInfo = info;
        this.progressListener = listener;
        this.setCancelable(false); // 屏蔽返回键
        show();
    }

    @Override
    public final void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        statusText = (TextView) v.findViewById(R.id.dialog_message);
        statusText.setText(message);
        detailScroll = (ScrollView) v.findViewById(R.id.dialog_detail_scroll);
        detailText = (TextView) v.findViewById(R.id.dialog_detail);
        // Details show only when version info exists and its info text is non-empty. A null
        // downloadInfo also makes the start button do nothing.
        if (downloadInfo != null && !EncodeUtil.isEmpty(downloadInfo.info)) {
            detailScroll.setVisibility(View.VISIBLE);
            detailText.setText(downloadInfo.info);
        } else {
            detailScroll.setVisibility(View.GONE);
        }
        startButton = v.findViewById(R.id.dialog_action);
        startButton.setOnClickListener(this);
        exitButton = v.findViewById(R.id.dialog_exit);
        exitButton.setOnClickListener(this);
        progressBar = (ProgressBar) v.findViewById(R.id.dialog_progress_bar);
        percentText = (TextView) v.findViewById(R.id.dialog_progress_percent);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_download, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_exit:
                // Ends the whole process with status 0, not just this dialog.
                System.exit(0);
                break;
            case R.id.dialog_action:
                // The view switches to the progress state right away, before the downloader
                // reports onStart.
                if (downloadInfo != null) {
                    startButton.setVisibility(View.GONE);
                    detailScroll.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    statusText.setText(R.string.dialog_downloading_message);
                    UpdateChecker.deleteApkFile(mContext);
                    FileDownloader downloader = new FileDownloader(mContext, downloadInfo.downloadUrl,
                            UpdateChecker.getFilePath(mContext), true);
                    // The listener is set before start(), so the first callback already reaches
                    // this dialog.
                    downloader.setListener(this);
                    downloader.start();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        if (!isShowing()) {
            // Dialog's own onStart while show() runs, before any download has started
            super.onStart();
            return;
        }
        // A real download start: percent and progress appear empty at zero, details and the start
        // button hide, and exit becomes visible.
        progressListener.onStart();
        percentText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        percentText.setText("");
        progressBar.setProgress(0);
        startButton.setVisibility(View.GONE);
        detailScroll.setVisibility(View.GONE);
        exitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // percent starts at 100 and takes the computed value only when that is at most 100. For
        // example, 512 of 2048 bytes gives 25, while 2100 of 2048 gives 102, which leaves 100.
        long percent = 100L;
        progressListener.onProgress(downloaded, total);
        long computed = downloaded * 100L / total;
        // never show more than 100%
        if (computed <= 100L) {
            percent = computed;
        }
        // percent is at most 100 here, so the int cast keeps its value.
        progressBar.setProgress((int) percent);
        percentText.setText(percent + "%");
    }

    @Override
    public void onFailure() {
        // Restores the pre-download layout so the start button can launch a new download; exit is
        // hidden along with the progress views.
        progressListener.onFailure();
        percentText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        detailScroll.setVisibility(View.VISIBLE);
    }
}
