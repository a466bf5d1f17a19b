/*
 * A centred XPopup dialog whose layout holds an open button and a close icon. onCreate binds both
 * with ButterKnife and gives each a click action.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.utils.SystemIntentUtil;

/**
 * Asks the user to allow notifications. Open goes to the app's system settings page; close just
 * dismisses.
 */
public class NotificationsPop extends CenterPopupView {

    @BindView(R.id.open)
    Button open;
    @BindView(R.id.close)
    ImageView close;

    public NotificationsPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_notifications;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fields are filled here, so open and close stay null until onCreate runs.
        ButterKnife.bind(this);
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's context is passed; if it is not an Activity, the settings intent
                // gets FLAG_ACTIVITY_NEW_TASK.
                SystemIntentUtil.gotoAppDetailIntent(getContext());
                // Dismissed right after starting settings, so the popup is gone when the user
                // returns.
                dismiss();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
