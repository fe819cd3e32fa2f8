/*
 * Shows a message with an OK and a Cancel button, passes each press to an optional
 * OnCtmAlertDialogListener, and then dismisses the dialog. The views exist only after onCreate,
 * which Dialog runs when the dialog is first shown, so setMsg must be called after show().
 */
package com.valdebex.linkeapp.views.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdebex.linkeapp.R;

public class CtmAlertDialog extends Dialog {
    public OnCtmAlertDialogListener ocdl;
    private Button btn_Ok;
    private Button btn_Cancel;
    private TextView tv_msg;
    /**
     * These expose the button ids so a listener can tell which button the View passed to it is.
     */
    public final static int OK_EVET_ID = R.id.dlg_alert_ok;
    public final static int CANCEL_EVET_ID = R.id.dlg_alert_cancel;
    /**
     * One listener serves both buttons and tells them apart by id; the callback runs first, and
     * the dialog closes whether or not a listener was set.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dlg_alert_ok) {
                if (ocdl != null)
                    ocdl.btnOk(v);
                CtmAlertDialog.this.dismiss();
            } else if (v.getId() == R.id.dlg_alert_cancel) {
                if (ocdl != null)
                    ocdl.btnCancel(v);
                CtmAlertDialog.this.dismiss();
            }
        }
    };

    public CtmAlertDialog(final Context context, final int theme) {
        super(context, theme);
    }

    public CtmAlertDialog(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dlg_alert);
        btn_Ok = (Button) this.findViewById(R.id.dlg_alert_ok);
        btn_Cancel = (Button) this.findViewById(R.id.dlg_alert_cancel);
        tv_msg = (TextView) this.findViewById(R.id.dlg_alert_msg);
        btn_Ok.setOnClickListener(ocl);
        btn_Cancel.setOnClickListener(ocl);
    }

    public void setbtnListener(OnCtmAlertDialogListener ocdl) {
        this.ocdl = ocdl;
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public interface OnCtmAlertDialogListener {
        public void btnOk(View v);

        public void btnCancel(View v);
    }

}
