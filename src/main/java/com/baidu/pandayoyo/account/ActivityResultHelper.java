/*
 * Starts login through AssistActivity and routes the result back to the registered LoginCallback
 * by request code. startLogin takes a fresh code from a static counter shared by all instances,
 * stores it in the helper's intent and records the callback; onResult removes that entry and calls
 * onLoginSuccess with the stored account token only when the result is OK and data is non-null.
 */
package com.baidu.pandayoyo.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.baidu.pandayoyo.account.session.AccountManager;

public final class ActivityResultHelper
{
	private static int requestCodeSeed = 1000;
	
	private Intent intent = new Intent();
	/**
	 * Maps request code to PendingResult; each entry is removed on its first result.
	 */
	private SparseArray callbacks = new SparseArray();


	public final int getRequestCode()
	{
		 return this.intent.getIntExtra("request_code", -1);
	}

	public final void onResult(int requestCode, int resultCode, Intent data)
	{
		PendingResult pendingResult = (PendingResult)this.callbacks.get(requestCode);
		if (pendingResult != null)
		{
			callbacks.delete(requestCode);
			if ((pendingResult.callback == null) || (resultCode != Activity.RESULT_CANCELED))
			{
				if (data != null)
				{
					if ((pendingResult.callback != null) && (resultCode == Activity.RESULT_OK))
					{
						pendingResult.callback.onLoginSuccess(AccountManager.getInstance().getAccountToken());
					}
				}
			}
		}
	}

	public final void startLogin(Context context, LoginCallback callback)
	{
		AssistActivity.setPendingRequest(this);
		// Pre-increment, so the first code handed out is 1001.
		int requestCode = ++requestCodeSeed;
		this.intent.putExtra("request_code", requestCode);
		PendingResult pendingResult = new PendingResult();
		pendingResult.extras = null;
		pendingResult.callback = callback;
		callbacks.put(requestCode, pendingResult);
	    
		Intent localIntent = new Intent();
		localIntent.setClass(context, AssistActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(localIntent);
	}
}
