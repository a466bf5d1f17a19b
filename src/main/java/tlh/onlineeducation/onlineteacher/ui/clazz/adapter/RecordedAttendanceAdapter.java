/*
 * Binds attendance rows for a recorded course: a zero-padded row number, the student's name, and a
 * two-way status driven only by isSignIn.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.AttendanceBean;

public class RecordedAttendanceAdapter extends BaseQuickAdapter<AttendanceBean.ListBean, BaseViewHolder> {


    private Context context;


    public RecordedAttendanceAdapter(Context cxt, int id) {
        super(id);
        this.context = cxt;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttendanceBean.ListBean item) {

        TextView position = helper.getView(R.id.position);
        TextView name = helper.getView(R.id.student_name);
        TextView studentState = helper.getView(R.id.student_state);

        // The zero-based position plus one is padded below 10: position 0 gives "01" and position
        // 9 gives "10".
        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        name.setText(item.getName());
        // Only 0 maps to "未上课"; any other isSignIn value, not just 1, shows "已上课".
        if (item.getIsSignIn() == 0) {
            studentState.setText("未上课");
        } else {
            studentState.setText("已上课");
        }
    }


}
