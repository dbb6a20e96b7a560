/*
 * Preview dialog for the screenshot file. onInitView loads the file into the image view, or
 * dismisses the dialog when the file is missing. Clicks on back or done close the dialog, and
 * share opens a ShareDialog in image mode for the same path. show stretches the window to full
 * screen.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.utils.FileUtils;

import java.io.File;

/**
 * Full-screen preview of the file at FileUtils.getScreenShotFilename, with share and close actions.
 */
public final class ImagePreviewDialog extends BaseDialog {

    private Context context;

    private ImageView imageView;

    public ImagePreviewDialog(Context context) {
        super(context, R.style.Dialog_Full);
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        // image_view is registered as clickable but has no case here, so its click only reaches
        // super.onClick.
        switch (v.getId()) {
        case R.id.back_btn:
        case R.id.done:
            dismiss();
            break;
        case R.id.share_btn:
            final ShareDialog shareDialog = new ShareDialog(context, FileUtils.getScreenShotFilename(getContext()));
            shareDialog.show();
            break;
        }
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return LayoutInflater.from(getContext()).inflate(R.layout.image_preview_dialog, null);
    }

    @Override
    protected final void onInitView(View contentView) {
        setClickable(contentView, new int[] {
                R.id.back_btn,
                R.id.share_btn,
                R.id.done,
                R.id.image_view
        });

        imageView = (ImageView) contentView.findViewById(R.id.image_view);

        // The path is fetched again here and again in the share branch, so each use gets whatever
        // FileUtils returns at that moment.
        File capturedFile = new File(FileUtils.getScreenShotFilename(getContext()));
        if (capturedFile.exists()) {
            imageView.setImageURI(Uri.fromFile(capturedFile));
        } else {
            dismiss();
        }


    }

    @Override
    public final void show() {
        super.show();

        // Width and height are changed after super.show() and written back with setAttributes.
        final WindowManager.LayoutParams windowAttr = getWindow().getAttributes();
        windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowAttr);
    }

}
