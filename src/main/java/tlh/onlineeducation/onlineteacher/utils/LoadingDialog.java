/*
 * Shows a loading dialog with a grace delay and a minimum display time. showDialog schedules the
 * show 500 ms later. hideDialog cancels a pending show, or keeps a visible dialog up until it has
 * been shown for 500 ms. Both post to the Handler created in the constructor, so calls belong on
 * that thread.
 */
package tlh.onlineeducation.onlineteacher.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import tlh.onlineeducation.onlineteacher.R;

public class LoadingDialog extends Dialog {

    private static final int MIN_DELAY = 500;
    private static final int MIN_SHOW_TIME = 500;
    private long mStartTime = -1;
    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    private boolean mDismissed = false;
    private Handler mHandler;
    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            dismiss();
        }
    };
    private final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            mPostedShow = false;
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                show();
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading_layout, null);
        mHandler = new Handler();
        setContentView(contentView);
    }

    public void showDialog() {
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    public void hideDialog() {
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        // mStartTime stays -1 until the delayed show runs, so a hide before then dismisses at
        // once. Example: shown at 500 ms and hidden at 700 ms gives diff 200, so the dismiss is
        // posted 300 ms later.
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff >= MIN_SHOW_TIME || mStartTime == -1) {
            dismiss();
        } else {
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending runnables so they cannot show or dismiss the dialog after its window is
        // gone.
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
    }
}
