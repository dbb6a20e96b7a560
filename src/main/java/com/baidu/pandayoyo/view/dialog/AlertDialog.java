/*
 * Shows a one-button message dialog with a title and body text; it displays itself on
 * construction, and callers then attach the yes button's click listener and label.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public class AlertDialog extends BaseDialog {
	
	private String mTitle, mContent;
	/**
	 * When false, onBackPressed swallows the back key instead of passing it on to the base dialog.
	 */
	private boolean isCancelable;
	private Button btn_yes;
	
	public AlertDialog(Context context, String title, String content, boolean cancelable) {
		super(context);
		this.mTitle = title;
		this.mContent = content;
		this.isCancelable = cancelable;
		show();
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_alert, null);
	}
	
	@Override
    public void onBackPressed() {
        if(isCancelable){
            super.onBackPressed();
        }
    }
	
	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		TextView tvTitle = (TextView)view.findViewById(R.id.title_dialog);
		tvTitle.setText(this.mTitle);
		TextView tvContent = (TextView)view.findViewById(R.id.content_dialog);
		tvContent.setText(this.mContent);
		btn_yes = (Button)view.findViewById(R.id.btn_yes);
	}
	
	/**
	 * btn_yes is assigned only in onInitView and is null before that, so call this and
	 * setBtnYesText only after the view is set up.
	 */
	public void btnYesOnClickListener(View.OnClickListener listener) {
		btn_yes.setOnClickListener(listener);
	}
	
	public void setBtnYesText(String str){
		btn_yes.setText(str);
	}
}
