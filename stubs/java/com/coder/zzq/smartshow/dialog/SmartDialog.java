// Stand-in for SmartShow 2.x (com.coder.zzq.smartshow): not served by any registry.
// Each show builds a real android.app.Dialog for the given Activity; the settings outlive it so one
// instance can be shown in several Activities.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

public abstract class SmartDialog {

    private Dialog dialog;
    private Activity host;

    protected abstract Dialog createDialog(Activity activity);

    public void showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null || host != activity) {
            dismiss();
            dialog = createDialog(activity);
            host = activity;
        }
        dialog.show();
    }

    public void showInFragment(Fragment fragment) {
        if (fragment != null) {
            showInActivity(fragment.getActivity());
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing() && !host.isFinishing() && !host.isDestroyed();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
