/*
 * The router travels through a static field because the system creates the activity; onCreate
 * takes it and clears the field so each router is used once, and with none the activity simply
 * finishes.
 */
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
	private static LoginRouter pendingRouter;
	
	public static void setRouter(LoginRouter router)
	{
		pendingRouter = router;
	}
	
	private LoginRouter router;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Without a router, results are ignored.
		if (router != null)
		{
			router.onActivityResult(requestCode, resultCode, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    if (pendingRouter == null)
	    {
	      finish();
	    }
	    else
	    {
	      this.router = pendingRouter;
	      pendingRouter = null;
	      Intent intent = new Intent();
	      
	      intent.setClass(this, LoginActivity.class);
	      // Using the router's own request code makes the result return under the code the router
	      // registered.
	      startActivityForResult(intent, this.router.getRequestCode());
	     
	    }
	    
	}
}
