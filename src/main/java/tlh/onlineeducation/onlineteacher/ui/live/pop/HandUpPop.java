package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.HorizontalAttachPopupView;

import tlh.onlineeducation.onlineteacher.R;

/**
 * 举手
 */

public class HandUpPop extends HorizontalAttachPopupView {


    @BindView(R.id.hand_up_count)
    TextView handUp;

    public HandUpPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_hand_up;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    /**
     * Shows the two counts as "handUpCount/roomPersonCount", for example 2/10. Calls made before
     * onCreate binds the view are dropped, not kept for later.
     */
    public void setHandUpCount(int handUpCount, int roomPersonCount) {
        if (handUp != null) {
            handUp.setText(handUpCount + "/" + roomPersonCount);
        }
    }
}
