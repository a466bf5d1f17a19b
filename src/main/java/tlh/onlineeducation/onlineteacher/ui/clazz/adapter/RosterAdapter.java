/*
 * Binds the live-class roster: each RosterBean's username plus three icons chosen from its up,
 * voice and hand-up flags. Taps on the on-state icon, the voice icon and the kick view go to the
 * adapter's child-click listener, which the owning screen handles. The hand icon is not registered
 * for clicks.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.RosterBean;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;

public class RosterAdapter extends BaseQuickAdapter<RosterBean, BaseViewHolder> {

    private Context context;

    public RosterAdapter(Context cxt, int id) {
        super(id);
        this.context = cxt;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RosterBean item) {

        TextView name = helper.getView(R.id.student_name);
        ImageView on = helper.getView(R.id.student_on_state);
        ImageView voice = helper.getView(R.id.student_voice_state);
        ImageView hand = helper.getView(R.id.student_hand_state);
        ImageView kicking = helper.getView(R.id.kicking);

        name.setText(item.getUsername());
        if (item.isUp()) {
            on.setImageResource(R.mipmap.on);
        } else {
            on.setImageResource(R.mipmap.down);
        }
        if (item.isHaveVoice()) {
            voice.setImageResource(R.mipmap.have_voice);
        } else {
            voice.setImageResource(R.mipmap.no_have_voice);
        }
        // A raised hand blinks with the shared alpha animation. The else branch clears that
        // animation so a recycled view showing a lowered hand stops blinking.
        if (item.isHandUp()) {
            hand.setImageResource(R.mipmap.roster_hand_up);
            hand.setAnimation(GeneralUtils.getAlphaAnimation());
        } else {
            hand.clearAnimation();
            hand.setImageResource(R.mipmap.roster_hand_down);
        }
        // Registering these ids is what lets the adapter's OnItemChildClickListener receive the
        // taps together with the row position.
        helper.addOnClickListener(R.id.student_on_state);
        helper.addOnClickListener(R.id.student_voice_state);
        helper.addOnClickListener(R.id.kicking);
    }


}
