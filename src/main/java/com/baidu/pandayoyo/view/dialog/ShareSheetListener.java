/*
 * Shares through ShareHelper with the index picked in the share sheet, then closes the settings
 * dialog.
 */
package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.wxapi.ShareHelper;

final class ShareSheetListener implements OnChoiceListener {

	final WeChatSettingsDialog dialog;

	ShareSheetListener(WeChatSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChoose(int index) {
		ShareHelper.share(this.dialog.getContext(), index);
		this.dialog.dismiss();
	}

}
