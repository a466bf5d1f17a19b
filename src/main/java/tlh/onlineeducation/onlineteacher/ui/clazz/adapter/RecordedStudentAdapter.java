/*
 * Binds roster rows for a recorded course: a zero-padded row number, the student's name and a
 * leave status, with no type label or click handling.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.StudentBean;

public class RecordedStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {


    private Context context;


    public RecordedStudentAdapter(Context cxt, int id) {
        super(id);
        this.context = cxt;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StudentBean item) {

        TextView position = helper.getView(R.id.position);
        TextView name = helper.getView(R.id.student_name);
        TextView studentState = helper.getView(R.id.student_state);

        // Rows 0 to 8 get a leading zero, so position 4 shows "05"; from position 9 on, the number
        // prints as is.
        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        name.setText(item.getName());
        // isLeave 1 shows "已请假"; every other value shows "-".
        if (item.getIsLeave() == 1) {
            studentState.setText("已请假");
        } else {
            studentState.setText("-");
        }

    }


}
