/*
 * Binds one attendance row per AttendanceBean.ListBean: a zero-padded row number, the name, an
 * optional student-type label, a status text, and either the sign-in photo or a placeholder label.
 * Four state checks run in sequence, and each can overwrite the text and visibility set before it,
 * so their order decides which state wins. Tapping the photo opens a full-screen preview of the
 * same media URL that Glide loads into the thumbnail.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.AttendanceBean;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class OfflineAttendanceAdapter extends BaseQuickAdapter<AttendanceBean.ListBean, BaseViewHolder> {


    private Context context;
    /**
     * Course spec from the caller; values 4 and 5 hide the student-type label, and any other value
     * shows it.
     */
    private int spec;


    public OfflineAttendanceAdapter(Context cxt, int spec, int id) {
        super(id);
        this.context = cxt;
        this.spec = spec;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttendanceBean.ListBean item) {

        TextView position = helper.getView(R.id.position);
        TextView name = helper.getView(R.id.student_name);
        TextView studentType = helper.getView(R.id.student_type);
        TextView studentState = helper.getView(R.id.student_state);
        RoundedImageView img = helper.getView(R.id.sign_img);
        TextView imgState = helper.getView(R.id.leave_img);

        // Adapter position is zero-based, so positions 0 to 8 become "01" to "09" and position 9
        // becomes "10" with no padding.
        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        name.setText(item.getName());
        if (spec == 4 || spec == 5) {
            studentType.setVisibility(View.GONE);
        } else {
            studentType.setVisibility(View.VISIBLE);
            // Only stuType 1, 2 and 3 set text; any other value leaves whatever text the recycled
            // view last held.
            switch (item.getStuType()) {
                case 1:
                    studentType.setText("正式");
                    break;
                case 2:
                    studentType.setText("补课");
                    break;
                case 3:
                    studentType.setText("试听");
                    break;
            }
        }
        // The photo is requested before the state checks even when it is empty; in that case a
        // later check hides the view and shows the placeholder label.
        Glide.with(context).load(Constants.MEDIA_URL + item.getPhoto()).into(img);
        if (item.getIsLate() == 0 && item.getIsSignIn() == 1) {
            studentState.setText("正常");
            if (TextUtils.isEmpty(item.getPhoto())) {
                img.setVisibility(View.GONE);
                imgState.setVisibility(View.VISIBLE);
            } else {
                imgState.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
        }
        // A leave row hides the photo here, but the two checks below can still change its text and
        // visibility.
        if (item.getIsLeave() == 1) {
            studentState.setText("请假");
            img.setVisibility(View.GONE);
            imgState.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(item.getPhoto())) {
                img.setVisibility(View.GONE);
                imgState.setVisibility(View.VISIBLE);
            } else {
                imgState.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
        }
        // This runs after the leave block, so a row with isLate 1 shows "迟到" even when isLeave is
        // 1, and the photo reappears if one exists.
        if (item.getIsLate() == 1) {
            studentState.setText("迟到");
            if (TextUtils.isEmpty(item.getPhoto())) {
                img.setVisibility(View.GONE);
                imgState.setVisibility(View.VISIBLE);
            } else {
                imgState.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
        }

        // This has the last word for rows neither on leave nor signed in. Example: isLeave 0,
        // isSignIn 0, isLate 1 first gets "迟到" from the block above, then ends as "缺勤" with the
        // placeholder.
        if (item.getIsLeave() == 0 && item.getIsSignIn() == 0) {
            studentState.setText("缺勤");
            img.setVisibility(View.GONE);
            imgState.setVisibility(View.VISIBLE);
        }
        // A listener is attached on every bind, so the preview uses the current row's photo; the
        // debouncing listener drops rapid repeat taps.
        img.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ImagePreview.getInstance()
                        .setContext(context)
                        .setShowDownButton(false)
                        .setImage(Constants.MEDIA_URL + item.getPhoto())
                        .start();
            }
        });

    }


}
