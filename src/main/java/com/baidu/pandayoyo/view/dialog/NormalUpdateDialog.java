/*
 * Shows an optional-update prompt with a title, a message and an optional details section. It has
 * yes and no buttons whose listeners and labels the caller supplies after the dialog shows itself
 * on construction.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.util.EncodeUtil;

public class NormalUpdateDialog extends BaseDialog {
	
	private String mTitle,mContent;
	private String mInfo;
	private Button btn_yes,btn_no;

	/**
	 * info may be null or empty; onInitView then hides the details area.
	 */
	public NormalUpdateDialog(Context context, String title, String content, String info) {
		super(context);
		this.mTitle = title;
		this.mContent = content;
		this.mInfo = info;
		show();
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_normalupdate, null);
	}
	
	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		TextView tvTitle = (TextView)view.findViewById(R.id.title_dialog);
		tvTitle.setText(mTitle);
		TextView tvContent = (TextView)view.findViewById(R.id.content_dialog);
		tvContent.setText(mContent);
		ScrollView svInfo = (ScrollView)view.findViewById(R.id.sv_info);
		// Details are shown only for non-empty info; otherwise the scroll area is set to GONE so
		// it takes no space.
		if(!EncodeUtil.isEmpty(mInfo)){
			svInfo.setVisibility(View.VISIBLE);
			TextView tvInfo = (TextView)view.findViewById(R.id.info_dialog);
			tvInfo.setText(mInfo);
		}else{
			svInfo.setVisibility(View.GONE);
		}
		
		// Both buttons are assigned here, so the four setters below must not run before this
		// method has.
		btn_yes = (Button)view.findViewById(R.id.btn_yes);
		btn_no = (Button)view.findViewById(R.id.btn_no);
	}
	
	public void btnYesOnClickListener(View.OnClickListener listener) {
		btn_yes.setOnClickListener(listener);
	}
	
	public void btnNoOnClickListener(View.OnClickListener listener) {
		btn_no.setOnClickListener(listener);
	}
	
	public void setBtnYesText(String str){
		btn_yes.setText(str);
	}
	
	public void setBtnNoText(String str){
		btn_no.setText(str);
	}
}
