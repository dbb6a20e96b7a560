/*
 * Displays the saved screenshot full-screen over a transparent style and dismisses itself if the
 * file is missing. Close and background taps dismiss it, and the share button hands the same file
 * path to a ShareDialog.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.utils.FileUtils;

import java.io.File;

public class ScreenShotDialog extends BaseDialog{
	
	private ImageView mScreenShot;
	
	/**
	 * Unlike the other dialogs here, the constructor does not call show(), so the caller must.
	 */
	public ScreenShotDialog(Context context) {
		super(context, R.style.transparent_dialog_style);
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return LayoutInflater.from(getContext()).inflate(R.layout.activity_screen_shot_layout, null);
	}
	
	@Override
	protected void onInitView(View view) {
	  setClickable(view, R.id.close, R.id.share, R.id.root, R.id.screen_shot);
	  mScreenShot = (ImageView) view.findViewById(R.id.screen_shot);
	  // The path comes from FileUtils, and share() reads the same path, so both use one file.
	  File screen = new File(FileUtils.getScreenShotFilename(getContext()));
	  if(screen != null && screen.exists()){
	    mScreenShot.setImageURI(Uri.fromFile(screen));
	  }else{
	    dismiss();
	  }
	}
	
	@Override
	public void onClick(View v) {
    super.onClick(v);
    switch(v.getId()){
    case R.id.root:
    case R.id.close:
        dismiss();
        break;
    case R.id.share:
        share();
        break;
    }
  }
	
	private void share() {
	  ShareDialog dialog = new ShareDialog(mContext,FileUtils.getScreenShotFilename(getContext()));
	  dialog.show();
  }

  @Override
  public void show() {
      super.show();
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      // Both dimensions are set to MATCH_PARENT after super.show() so the window fills the screen.
      lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().setAttributes(lp);
  }
}
