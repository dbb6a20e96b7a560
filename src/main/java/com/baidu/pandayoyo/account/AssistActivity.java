package com.baidu.pandayoyo.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Invisible relay: takes the router handed over statically, starts LoginActivity for a result and
 * forwards that result.
 */
public class AssistActivity extends Activity
{
	/**
	 * Holds one request at a time; a second startLogin before onCreate replaces the first.
	 */
	private static LoginRouter pendingRequest;
	
	public static void setRouter(LoginRouter rh)
	{
		pendingRequest = rh;
	}
	
	private LoginRouter request;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (request != null)
		{
			request.onActivityResult(requestCode, resultCode, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    if (pendingRequest == null)
	    {
	      finish();
	    }
	    else
	    {
	      this.request = pendingRequest;
	      // Cleared so that a later AssistActivity cannot pick up the same request.
	      pendingRequest = null;
	      Intent localIntent = new Intent();
	      
	      localIntent.setClass(this, LoginActivity.class);
	      startActivityForResult(localIntent, this.request.getRequestCode());
	     
	    }
	    
	}
}
