/*
 * Keeps one app-wide loading dialog from the SmartShow library. It is created lazily by whichever
 * show method runs first and reused afterwards. Showing it while it is visible does nothing.
 */
package tlh.onlineeducation.onlineteacher.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import tlh.onlineeducation.onlineteacher.R;

public class Loading {

    private static volatile Loading instance;
    private com.coder.zzq.smartshow.dialog.LoadingDialog loadingDialog;

    /**
     * Double-checked locking on the volatile field creates a single instance even when several
     * threads make the first call at once.
     */
    public static Loading getInstance() {
        if (null == instance) {
            synchronized (Loading.class) {
                if (null == instance) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    public void showLoadingInActivity(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new com.coder.zzq.smartshow.dialog.LoadingDialog().windowBackground(R.drawable.loading_background).withMsg(true).small();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showInActivity(activity);
        }
    }

    public void showLoadingInFragment(Fragment fragment) {
        if (loadingDialog == null) {
            // Only this path sets the message text, and only when it creates the dialog. If an
            // activity call came first, the existing dialog is reused unchanged.
            loadingDialog = new com.coder.zzq.smartshow.dialog.LoadingDialog().windowBackground(R.drawable.loading_background).withMsg(true).message("正在加载").small();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showInFragment(fragment);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
