// Stand-in for SmartShow 2.x (com.coder.zzq.smartshow): not served by any registry.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class NotificationDialog extends SmartDialog {

    private CharSequence message;
    private CharSequence confirmLabel = "确定";
    private DialogBtnClickListener confirmListener;
    private boolean cancelableOnTouchOutside = true;

    public NotificationDialog message(CharSequence message) {
        this.message = message;
        return this;
    }

    public NotificationDialog confirmBtn(CharSequence label, DialogBtnClickListener listener) {
        confirmLabel = label;
        confirmListener = listener;
        return this;
    }

    public NotificationDialog cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirmLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (confirmListener != null) {
                            confirmListener.onBtnClick(NotificationDialog.this, which, null);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        return dialog;
    }
}
