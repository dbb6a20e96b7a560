/*
 * Swaps one inflated layout between six mutually exclusive panels: a no-network panel, a loading
 * panel, an empty-data panel, a message panel, a not-found panel and a content area that hosts
 * caller-supplied views. The constructors inflate loading_layout once, look up each panel, hide
 * them all and add the inflated tree as this view's only child. Each show method makes this view
 * visible and leaves exactly one panel visible, so the last show call decides what is on screen.
 * Taps on the no-network, empty and message panels go through onClick to the IClickListener, if
 * one is set; the not-found panel and the content area get no click handler here.
 */
package com.baidu.pandayoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;

public class LoadingView extends LinearLayout implements View.OnClickListener{

	private View layoutnonetwork;
	private View layoutload;
	private View layoutempty;
	private View layoutmessage;
	private View layoutnofound;
	private TextView messageText;
	private ViewGroup contentLayout;
	
	/**
	 * Receiver for panel taps; it stays null until setIClickListener is called, and every callback
	 * checks for null, so taps before then are ignored.
	 */
	private IClickListener listener;
	
	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化vew层
	 * @param context
	 */
	private void initView(Context context){
		// Inflated with a null parent, so the root's XML layout params are not applied; addView
		// below supplies MATCH_PARENT in both directions instead.
		View contentView=LayoutInflater.from(getContext()).inflate(R.layout.loading_layout,null);
		// 初始化无网络的布局
		initNoNetworkLayout(contentView);
		
		// 初始化加载布局
		initLoadLayout(contentView);
		
		// 初始化数据为空布局
		initEmptyLayout(contentView);
		
		// 初始化消息布局
		initMessageLayout(contentView);
		
		// Must run after initMessageLayout, because initNoFoundLayout reads layoutmessage and
		// would throw on a null field otherwise.
		initNoFoundLayout(contentView);
		
		// 初始化文本区域布局
		initContentLayout(contentView);
		
		// Clears any children this LinearLayout already holds so the inflated tree is the only
		// one.
		removeAllViews();
		addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * 初始化无网络的布局
	 * @param contentView
	 */
	private void initNoNetworkLayout(View contentView){
		layoutnonetwork = contentView.findViewById(R.id.load_layout_nonetwork);
		layoutnonetwork.setOnClickListener(this);
		layoutnonetwork.setVisibility(GONE);
	}
	
	/**
	 * 初始化加载布局
	 * @param contentView
	 */
	private void initLoadLayout(View contentView){
		layoutload = contentView.findViewById(R.id.load_layout_load);
		layoutload.setVisibility(GONE);
	}
	
	/**
	 * 初始化数据为空布局
	 * @param contentView
	 */
	private void initEmptyLayout(View contentView){
		layoutempty = contentView.findViewById(R.id.load_layout_empty);
		layoutempty.setOnClickListener(this);
		layoutempty.setVisibility(GONE);
	}
	
	/**
	 * 设置无数据时的文本
	 * @param text
	 */
	public void setEmptyText(String text) {
		// Any exception, for example when empty_nodata_text is absent and the lookup returns null,
		// is swallowed, leaving the old text in place.
		try {
			if (layoutempty != null) {
				TextView nodataText = (TextView) layoutempty.findViewById(R.id.empty_nodata_text);
				nodataText.setText(text);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 显示无网络的布局
	 */
	public void showNoNetworkLayout(){
		// Sets this view visible in case a caller hid it; every show method then follows the same
		// pattern of one panel VISIBLE and the other five GONE.
		this.setVisibility(View.VISIBLE);
		layoutnonetwork.setVisibility(View.VISIBLE);
		layoutload.setVisibility(View.GONE);
		layoutempty.setVisibility(View.GONE);
		layoutmessage.setVisibility(View.GONE);
		layoutnofound.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示加载的布局
	 */
	public void showLoadLayout(){
		this.setVisibility(View.VISIBLE);
		layoutnonetwork.setVisibility(View.GONE);
		layoutload.setVisibility(View.VISIBLE);
		layoutempty.setVisibility(View.GONE);
		layoutmessage.setVisibility(View.GONE);
		layoutnofound.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示没数据的布局
	 */
	public void showEmptyLayout(){
		this.setVisibility(View.VISIBLE);
		layoutnonetwork.setVisibility(View.GONE);
		layoutload.setVisibility(View.GONE);
		layoutempty.setVisibility(View.VISIBLE);
		layoutmessage.setVisibility(View.GONE);
		layoutnofound.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化消息布局
	 * @param contentView
	 */
	private void initMessageLayout(View contentView){
		layoutmessage = contentView.findViewById(R.id.load_message_layout);
		layoutmessage.setOnClickListener(this);
		messageText = (TextView) layoutmessage.findViewById(R.id.message_text);
		layoutmessage.setVisibility(GONE);
	}
	
	
	/**
	 * 显示消息的布局
	 */
	public void showMessageLayout(String message){
		this.setVisibility(View.VISIBLE);
		layoutnonetwork.setVisibility(View.GONE);
		layoutload.setVisibility(View.GONE);
		layoutempty.setVisibility(View.GONE);
		layoutmessage.setVisibility(View.VISIBLE);
		layoutnofound.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		
		// This text is what onClick later reads back and passes to clickMessage when the panel is
		// tapped.
		messageText.setText(message);
	}
	
	
	/**
	 * 初始化未找到布局
	 * @param contentView
	 */
	private void initNoFoundLayout(View contentView){
		layoutnofound = contentView.findViewById(R.id.load_layout_no_found);
		layoutnofound.setVisibility(GONE);
		messageText = (TextView) layoutmessage.findViewById(R.id.message_text);
	}
	
	
	/**
	 * 显示未找到的布局
	 */
	public void showNoFoundLayout(String message){
		// The message argument goes into a message_text view looked up inside the not-found panel
		// on each call, rather than into the cached messageText field.
		this.setVisibility(View.VISIBLE);
		layoutnonetwork.setVisibility(View.GONE);
		layoutload.setVisibility(View.GONE);
		layoutempty.setVisibility(View.GONE);
		layoutmessage.setVisibility(View.GONE);
		layoutnofound.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		
		((TextView) layoutnofound.findViewById(R.id.message_text)).setText(message);
	}
	
	
	/**
	 * 内层区域
	 * @param contentView
	 */
	private void initContentLayout(View contentView){
		contentLayout = (ViewGroup) contentView.findViewById(R.id.content_layout);
		contentLayout.setVisibility(GONE);
	}
	
	/**
	 * 加入内容布局
	 * @param contentview
	 */
	public void addContentLayout(View contentview){
		// Views are appended, not replaced, each filling the content area; they stay hidden until
		// showContentView is called.
		contentLayout.addView(contentview,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
	}
	
	
	/**
	 * 显示数据的布局
	 */
	public void showContentView(){
		this.setVisibility(View.VISIBLE);
		layoutnonetwork.setVisibility(View.GONE);
		layoutload.setVisibility(View.GONE);
		layoutempty.setVisibility(View.GONE);
		layoutmessage.setVisibility(View.GONE);
		layoutnofound.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);	
	}

	@Override
	public void onClick(View v) {
		// Only the three panels that registered this class as their click listener reach here; the
		// default branch covers anything else.
		switch (v.getId()) {
		case R.id.load_layout_nonetwork:
			if(listener!=null){
				listener.clickNoNetwork();
			}
			break;
			
		case R.id.load_layout_empty:
			if(listener!=null){
				listener.clickEmpty();
			}
			break;
			
		case R.id.load_message_layout:
			// Read at click time, so it is whatever showMessageLayout last set.
			String message=messageText.getText().toString();
			if(listener!=null){
				listener.clickMessage(message);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 设置点击回调
	 * @param listener
	 */
	public void setIClickListener(IClickListener listener){
		this.listener=listener;
	}
	
	/**
	 * 界面对应的点击响应
	 *
	 */
	public interface IClickListener{
		
		/**
		 * 无网络情况下的点击
		 */
		public void clickNoNetwork();
		
		/**
		 * 空数据的点击
		 */
		public void clickEmpty();
		
		/**
		 * 消息点击
		 */
		public void clickMessage(String message);
		
	}
}
