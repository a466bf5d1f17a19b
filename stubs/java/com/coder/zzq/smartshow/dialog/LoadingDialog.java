// Stand-in for SmartShow 2.x (com.coder.zzq.smartshow): not served by any registry.
// A spinner with an optional message on a rounded dark box, in three sizes.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class LoadingDialog extends SmartDialog {

    private int boxDp = 110;
    private boolean withMsg = true;
    private CharSequence message = "加载中";
    private int windowBackground;

    public LoadingDialog middle() {
        boxDp = 110;
        return this;
    }

    public LoadingDialog small() {
        boxDp = 90;
        return this;
    }

    public LoadingDialog withMsg(boolean withMsg) {
        this.withMsg = withMsg;
        return this;
    }

    public LoadingDialog message(CharSequence message) {
        this.message = message;
        return this;
    }

    public LoadingDialog windowBackground(@DrawableRes int windowBackground) {
        this.windowBackground = windowBackground;
        return this;
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (boxDp * density));
        box.setMinimumHeight((int) (boxDp * density));
        if (windowBackground != 0) {
            box.setBackgroundResource(windowBackground);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * density);
            box.setBackground(background);
        }
        box.addView(new ProgressBar(activity));
        if (withMsg && message != null) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, (int) (8 * density), 0, 0);
            box.addView(text);
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
