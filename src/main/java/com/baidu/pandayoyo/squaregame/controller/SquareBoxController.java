/*
 * Drives one cell of the box grid: inflate finds the front and back faces, the reward texts, the
 * avatar and a background image, and bind shows an EntitySquareReward on them. A box with a
 * nonzero uid is flipped to its back face through a two-step rotation and styled by whether that
 * uid is the signed-in account; a box with uid 0 is set to its front face at once. Each bind
 * installs a SquareBoxItemClickListener, which reports taps through the ItemClickCallBack held
 * here.
 */
package com.baidu.pandayoyo.squaregame.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.squaregame.entity.EntitySquareReward;
import com.baidu.pandayoyo.squaregame.view.RatioImageView;
import com.baidu.pandayoyo.view.imageview.CircleImageView;

public class SquareBoxController implements ItemController<EntitySquareReward>{

	private RelativeLayout mFrontLayout;
	private RelativeLayout mBackLayout;
	
	private TextView mRewardTv;
	
	private CircleImageView mAvatarView;
	private TextView mRewardDescTv;
	private RatioImageView mOpenLayout_bg;
	
	/**
	 * Package-private so SquareBoxItemClickListener can read it; the listener checks it for null
	 * before use.
	 */
	ItemClickCallBack itemClickCallBack;
	
	public SquareBoxController(ItemClickCallBack itemClickCallBack) {
		this.itemClickCallBack = itemClickCallBack;
	}
	
	/**
	 * Runs only when hiddenLayout is GONE, so binding an already opened box again does not replay
	 * the flip. The visible face turns from 0 to 90 degrees in 300 ms, speeding up; when it ends,
	 * the hidden face turns from -90 to 0 in another 300 ms, slowing down, for 600 ms in all.
	 */
	private void flipIt(final RelativeLayout hiddenLayout, final RelativeLayout visibleLayout) {
		AccelerateInterpolator accel = new AccelerateInterpolator();
		DecelerateInterpolator decel = new DecelerateInterpolator();

		if (hiddenLayout.getVisibility() == View.GONE) {
			final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleLayout, "rotationY", 0f, 90f);
			final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(hiddenLayout, "rotationY", -90f, 0f);

			visToInvis.setDuration(300);
			invisToVis.setDuration(300);
			visToInvis.setInterpolator(accel);
			invisToVis.setInterpolator(decel);
			visToInvis.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator anim) {
					// The old face stays edge-on at 90 degrees once hidden; the closed-box branch
					// of bind resets it to 0.
					visibleLayout.setVisibility(View.GONE);
					invisToVis.start();
					hiddenLayout.setVisibility(View.VISIBLE);
				}
			});
			visToInvis.start();
		}
	}
	
	@Override
	public void bind(Context context, EntitySquareReward child, int position,
			View view) {
		// check if we are dealing with front or back animation
		if (child.uid != 0) {
			flipIt(mBackLayout, mFrontLayout);
			// Both branches set text colours, background image and border colour, so a recycled
			// cell never keeps the highlight of a previously bound box.
			if (child.uid == AccountManager.getInstance().getUid()) {
				mRewardTv.setTextColor(context.getResources().getColor(R.color.square_magenta_color));
				mRewardDescTv.setTextColor(context.getResources().getColor(R.color.square_magenta_color));
				mOpenLayout_bg.setImageDrawable(context.getResources().getDrawable(R.drawable.open_room_self_bg));
				mAvatarView.setBorderColor(context.getResources().getColor(R.color.square_pannel_choosed_ring));
			}else{
				mRewardTv.setTextColor(context.getResources().getColor(R.color.square_game_reward_text_color));
				mRewardDescTv.setTextColor(context.getResources().getColor(R.color.square_game_reward_text_color));
				mOpenLayout_bg.setImageDrawable(null);
				mAvatarView.setBorderColor(context.getResources().getColor(R.color.square_pannel_normal_ring));
			}

			mAvatarView.loadImage(child.avatar, R.drawable.account_default_logo);
			mRewardTv.setText(child.reward);
			mRewardDescTv.setText(context.getString(R.string.square_platform));
		}else{
			// A closed box sets both faces directly, without animation, so a cell bound earlier to
			// an opened box returns to its front face, turned back from the flip's 90 degrees.
			mRewardTv.setText("");
			mRewardDescTv.setText("");
			mBackLayout.setVisibility(View.GONE);
			mFrontLayout.setVisibility(View.VISIBLE);
			mFrontLayout.setRotationY(0f);
		}
		// A new listener is set on every bind, so the position and entity seen on a tap are those
		// of the latest bind.
		view.setOnClickListener(new SquareBoxItemClickListener(this, position, child));
	}

	@Override
	public View inflate(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.square_go_round_get_reward, null);		
		mBackLayout = (RelativeLayout)view.findViewById(R.id.square_go_round_get_reward_back_layout);
		mFrontLayout = (RelativeLayout)view.findViewById(R.id.square_go_round_get_reward_front_layout);
		mOpenLayout_bg = (RatioImageView)view.findViewById(R.id.square_opened_bg);
		mRewardTv = (TextView)view.findViewById(R.id.square_reward);
		mRewardDescTv = (TextView)view.findViewById(R.id.square_reward_desc);
		mAvatarView = (CircleImageView)view.findViewById(R.id.square_profile_image);
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void unbind(Context context, View view) {

	}

	/**
	 * choosePosition receives the position as SquareBoxItemClickListener stores it, one more than
	 * the adapter position.
	 */
	public interface ItemClickCallBack{
		void choosePosition(int position, EntitySquareReward entity);
	}

}
