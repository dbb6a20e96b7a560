package com.baidu.pandayoyo;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator divides by the child count in showNext, where Android's shows
 * nothing: this one does as Android does, so that an empty ViewFlipper may flip (the square
 * game's winners ticker before anyone won). Registered in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class ShadowEmptyViewAnimator extends ShadowViewAnimator {

	@Implementation
	protected void showNext() {
		if (((ViewGroup) realView).getChildCount() > 0) {
			super.showNext();
		}
	}
}
