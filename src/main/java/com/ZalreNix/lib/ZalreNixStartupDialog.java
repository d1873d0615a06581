package com.ZalreNix.lib;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * Full-screen dialog without title that shows the startup image, centred on a background colour,
 * until the engine has drawn its first frame.
 */
public class ZalreNixStartupDialog extends Dialog {
	public ZalreNixStartupDialog(Context pContext, int pBgClr) {
		super(pContext, android.R.style.Theme_NoTitleBar_Fullscreen);

		ImageView image = new ImageView(pContext);
		image.setImageResource(ZalreNixActivity.getInstance().getStartupImgId());
		image.setScaleType(ImageView.ScaleType.CENTER);
		image.setBackgroundColor(pBgClr);
		setContentView(image);
	}
}
