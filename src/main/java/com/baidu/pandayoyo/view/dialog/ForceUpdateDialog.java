/*
 * Offers a mandatory update that cannot be cancelled: the back key is ignored, so the only ways
 * out are downloading or exiting the process. Pressing yes clears any old APK file and downloads
 * the new one from the version info, swapping the details area for a progress bar and percentage
 * label. Download events update that UI and are passed on to the caller's DownloaderListener. A
 * failure puts the yes button and details back so the user can try again.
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
import com.baidu.pandayoyo.common.DownloaderListener;
import com.baidu.pandayoyo.common.DownloadCallback;
import com.baidu.pandayoyo.update.FileDownloader;
import com.baidu.pandayoyo.update.UpdateChecker;
import com.baidu.pandayoyo.update.model.VersionInfo;
import com.baidu.pandayoyo.util.EncodeUtil;

public class ForceUpdateDialog extends BaseDialog implements DownloaderListener{
	
	private String mTitle,mContent;
	private String mInfo;
	private VersionInfo mData;
	/**
	 * Called first in each download callback, so it must not be null.
	 */
	private DownloaderListener mListener;
	private View btn_yes,btn_exit;
	private TextView tv_curValue,tvContent,tvInfo;
	private ProgressBar pb;
	private ScrollView svInfo;
	
	
	public ForceUpdateDialog(Context context, String title, String content, VersionInfo data, DownloaderListener listener) {
		super(context);
		this.mTitle = title;
    this.mContent = content;
    this.mData = data;
    this.mListener = listener;
    setCancelable(false);
    show();
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_forceupdate, null);
	}
	
	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		TextView tvTitle = (TextView)view.findViewById(R.id.title_dialog);
    tvTitle.setText(mTitle);
    tvContent = (TextView)view.findViewById(R.id.content_dialog);
    tvContent.setText(mContent);
    svInfo = (ScrollView)view.findViewById(R.id.sv_info);
    tvInfo = (TextView)view.findViewById(R.id.info_dialog);
    // The details area appears only when version data exists and its info text is non-empty.
    if(mData != null && !EncodeUtil.isEmpty(mData.info)){
      svInfo.setVisibility(View.VISIBLE);
      tvInfo.setText(mData.info);
    }else{
      svInfo.setVisibility(View.GONE);
    }
    
    btn_yes = view.findViewById(R.id.btn_yes);
    btn_yes.setOnClickListener(this);
    btn_exit = view.findViewById(R.id.btn_exit);
    btn_exit.setOnClickListener(this);
    pb = (ProgressBar)view.findViewById(R.id.pb_forceupdate);
    tv_curValue = (TextView)view.findViewById(R.id.tv_curValue);
	}
  
  @Override
    public void onBackPressed() {
    }   
  
  @Override
  public void onClick(View v) {
  	super.onClick(v);
    switch(v.getId()){
    case R.id.btn_yes:
      // Without version data there is no download URL, so the yes button then does nothing.
      if(mData != null){
        
        btn_yes.setVisibility(View.GONE);
        svInfo.setVisibility(View.GONE);
        
        pb.setVisibility(View.VISIBLE);
        pb.setProgress(0);
        tvContent.setText(R.string.download_updating);
        
        // The old file is deleted before the downloader writes to the same path from
        // UpdateChecker.getFilePath.
        UpdateChecker.deleteApkFile(mContext);
        
        FileDownloader downloader = new FileDownloader(mContext,
        		mData.downloadUrl, UpdateChecker.getFilePath(mContext), true);
        // FileDownloader reports through DownloadCallback; its calls go on to this dialog's own.
        downloader.setListener(new DownloadCallback() {
          @Override
          public void onStart() { onPreDownload(); }
          @Override
          public void onProgress(long pos, long total) { onDownload(pos, total); }
          @Override
          public void onFailure() { onFail(); }
        });
        downloader.start();
      }
      break;
    case R.id.btn_exit:
      // Ends the whole process, which is the only exit because the dialog is not cancelable and
      // back is ignored.
      System.exit(0);
      break;
    }
  }

	@Override
	public void onPreDownload() {
		mListener.onPreDownload();
		tv_curValue.setVisibility(View.VISIBLE);
		pb.setVisibility(View.VISIBLE);
		tv_curValue.setText("");
    pb.setProgress(0);
    
    btn_yes.setVisibility(View.GONE);
    svInfo.setVisibility(View.GONE);
    btn_exit.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDownload(long rcvSize, long fileSize) {
		mListener.onDownload(rcvSize, fileSize);
		// fileSize must be positive. Integer division truncates, so 3,500 of 10,000 bytes gives 35
		// and 9,999 of 10,000 gives 99.
		long current = rcvSize * 100 / fileSize;
    // Received bytes beyond the reported size would give more than 100, so the value is capped.
    if(current > 100){
      current = 100;
    }
    pb.setProgress((int) current);
    tv_curValue.setText(current + "%");
	}

	@Override
	public void onSuccess() {
		mListener.onSuccess();
	}

	@Override
	public void onFail() {
		mListener.onFail();
		// Reverses onPreDownload and returns to the starting layout, so the yes button can start a
		// new attempt.
		tv_curValue.setVisibility(View.GONE);
    pb.setVisibility(View.GONE);
    btn_exit.setVisibility(View.GONE);
		btn_yes.setVisibility(View.VISIBLE);
    svInfo.setVisibility(View.VISIBLE);
	}

  @Override
  public void onPostDownload() {
    mListener.onPostDownload();
  }
}
