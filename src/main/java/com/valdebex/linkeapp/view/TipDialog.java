/*
 * Centred prompt dialog built from the dlg_tip layout, sized to 90% of screen width and 40% of
 * height, with a title, a message, and cancel and OK buttons. The constructor inflates the layout
 * and binds the four views through intoView, so the setters work right after construction. Callers
 * supply the button text and click listeners, and the OK button can be hidden or shown again.
 */
package com.valdebex.linkeapp.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdebex.linkeapp.R;

public class TipDialog extends Dialog {

	Context context;
	View view;
	TextView dia_tip_titile;
	TextView dlg_tip_msg;
	Button dlg_tip_cancel;
	Button dlg_tip_ok;
	Window window;
	WindowManager.LayoutParams params;
	DisplayMetrics displayMetrics;

	public TipDialog(Context context) {
		super(context, R.style.Dialog);
		view = LayoutInflater.from(context).inflate(R.layout.dlg_tip, null);
		setContentView(view);
		window = getWindow();
		params = window.getAttributes();
		params.horizontalMargin = 0.0f;
		displayMetrics = context.getResources().getDisplayMetrics();
		params.gravity = Gravity.CENTER;
		params.width = (int) (displayMetrics.widthPixels * 0.9);
		// e.g. 972 x 768 px on a 1080 x 1920 screen.
		params.height = (int) (displayMetrics.heightPixels * 0.4);
		window.setAttributes(params);
		intoView();
	}

	public void intoView() {
		dia_tip_titile = (TextView) findViewById(R.id.dia_tip_titile);
		dlg_tip_msg = (TextView) findViewById(R.id.dlg_tip_msg);
		dlg_tip_cancel = (Button) findViewById(R.id.dlg_tip_cancel);
		dlg_tip_ok = (Button) findViewById(R.id.dlg_tip_ok);

	}

	public void setTitleText(String titletext) {
		dia_tip_titile.setText(titletext);
	}

	public void setMsgText(String msgtext) {
		dlg_tip_msg.setText(msgtext);
	}

	public void visbleOk() {
		dlg_tip_ok.setVisibility(View.VISIBLE);
	}
	public void goneOK() {
		dlg_tip_ok.setVisibility(View.GONE);
	}
	public void setcancel(String cancel_text, View.OnClickListener onCancelListener) {
		dlg_tip_cancel.setText(cancel_text);
		// Replaces any earlier listener; nothing here dismisses the dialog, so the listener has to
		// call dismiss if the dialog should close.
		dlg_tip_cancel.setOnClickListener(onCancelListener);
	}
	
	public void setok(String ok_text, View.OnClickListener onOKListener) {
		dlg_tip_ok.setText(ok_text);
		// As with cancel, the OK listener replaces any earlier one, and a hidden OK button keeps
		// its text and listener for when visbleOk shows it again.
		dlg_tip_ok.setOnClickListener(onOKListener);
	}

}
