/*
 * Base for app dialogs: subclasses inflate the content view and may set it up, and get click
 * wiring, back-button dismissal and a screen-fitted width. onCreate inflates through the subclass
 * and runs onInitView before setContentView, so setup happens before the view is attached. show
 * resizes only after super.show(), once the window attributes exist: width is screen width minus
 * the dialog_offset dimension, height wraps the content.
 */
package com.baidu.pandayoyo.abs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.util.ScreenUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener
{
    /**
     * Every constructor sets context and mContext to the same Context.
     */
    protected Context context;
    protected Context mContext;

	public BaseDialog(Context context)
	{
		super(context, R.style.InnerLargeDialogStyle);
		this.context = context;
		this.mContext = context;
	}

	public BaseDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		this.mContext = context;
	}
    
    /**
     * The byte argument is ignored; it only picks this overload, which always uses
     * LargeDialogStyle.
     */
    public BaseDialog(Context context, byte theme)
    {
        super(context, R.style.LargeDialogStyle);
        this.context = context;
        this.mContext = context;
    }
	
	/**
	 * Makes this dialog the click listener for each id found under view, so clicks reach onClick;
	 * ids that are not found are skipped.
	 */
	protected final void setClickable(View view, int... ids)
	{
		View childView;
		for(int i=0; i<ids.length; ++i)
		{
			childView = view.findViewById(ids[i]);
			if(childView != null)
			{
				childView.setOnClickListener(this);
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Dismisses even when the dialog is not cancelable and super.onBackPressed does not close
		// it.
		this.dismiss();
	}
	
	@Override
	public void onClick(View v)
	{
	}
	
	protected abstract View onInflateView(LayoutInflater inflater);
	
	protected void onInitView(View contentView)
	{
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = onInflateView(inflater);
        this.onInitView(contentView);
        this.setContentView(contentView);
	}
	
	@Override
	public void  show()
	{
		super.show();
		
		// Screen width minus the dialog margin, height wraps the content
		android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
        
        params.width = (int)(ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dialog_offset));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        this.getWindow().setAttributes(params);
	}
}
