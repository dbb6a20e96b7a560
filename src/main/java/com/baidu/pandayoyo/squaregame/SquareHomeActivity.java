/*
 * Hosts SquareHomeFragment in the container of the shared list layout, tagged with the fragment's
 * simple class name, and startActivity opens the screen through ActivityLauncher.
 */
package com.baidu.pandayoyo.squaregame;

import android.content.Context;
import android.os.Bundle;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsFragmentActivity;
import com.baidu.pandayoyo.util.ActivityLauncher;

public class SquareHomeActivity extends AbsFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_list);
		// A recreated screen gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			initView();
		}
	}

	/**
	 * Called only on a fresh start; adding again after recreation would stack a second fragment in
	 * the container.
	 */
	private void initView() {
		SquareHomeFragment fragment = new SquareHomeFragment();

		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.act_comm_list_list_container, fragment,
						SquareHomeFragment.class.getSimpleName()).commit();
	}

	public static void startActivity(Context context) {
		ActivityLauncher.start(context, SquareHomeActivity.class);
	}
}
