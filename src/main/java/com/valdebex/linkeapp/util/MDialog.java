/*
 * Builds an image-source dialog with album and camera buttons and routes each tap to the caller's
 * listener. The builder is returned without being shown, so the caller must call show() on it.
 */
package com.valdebex.linkeapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class MDialog {

	/** ok: 从相册选择; cancel: 拍照 */
	public interface OnClickButtonListener {
		void ok(Bundle bundle);

		void cancel();
	}

	public static AlertDialog.Builder getChooseHeadImgDialog(Context context, final OnClickButtonListener listener) {
		return new AlertDialog.Builder(context).setTitle("选择图片")
				.setPositiveButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ok always receives null here, so listeners must not read from the
						// Bundle.
						listener.ok(null);
					}
				}).setNegativeButton("拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				});
	}
}
