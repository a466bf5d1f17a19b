/*
 * LoadingCallback variant that shows its own LoadingDialog from request start to finish. It still
 * gets the token header, parsing and error toasts from the parent.
 */
package tlh.onlineeducation.onlineteacher.okgo;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;

import tlh.onlineeducation.onlineteacher.utils.LoadingDialog;

public abstract class DialogCallback<T> extends LoadingCallback<T> {
    private LoadingDialog dialog;

    /**
     * Implicitly calls the no-argument LoadingCallback constructor. Activity and fragment stay
     * null there, so the shared Loading overlay is not shown and only this dialog appears.
     */
    public DialogCallback(Activity activity) {
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        dialog.showDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.hideDialog();
    }
}
