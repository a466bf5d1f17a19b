/*
 * Lists attendance for a live lesson with a two-digit sequence number, the student's name, a
 * student type label and an attendance state worked out from three flags. The spec passed to the
 * constructor hides the type column for specs 4 and 5. Everything else comes from the bound
 * AttendanceBean.ListBean.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.AttendanceBean;

/**
 * Describe:直播考勤
 */
public class LiveAttendanceAdapter extends BaseQuickAdapter<AttendanceBean.ListBean, BaseViewHolder> {

    private Context context;
    private int spec;//课程型号

    public LiveAttendanceAdapter(Context context, int spec, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.spec = spec;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceBean.ListBean item) {
        TextView position = helper.getView(R.id.position);
        TextView studentName = helper.getView(R.id.student_name);
        TextView studentType = helper.getView(R.id.student_type);
        TextView studentState = helper.getView(R.id.student_state);

        //序号
        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        //姓名
        studentName.setText(item.getName());
        //学生类型，型号4和5不显示
        if (spec == 4 || spec == 5)
        {
            studentType.setVisibility(View.GONE);
        } else {
            studentType.setVisibility(View.VISIBLE);
            // Any stuType other than 1 to 3 sets no text, so the label keeps whatever the recycled
            // view held.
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
                default:
                    break;
            }
        }
        //出勤状态，后面的判断会覆盖前面的结果
        if (item.getIsLate() == 0 && item.getIsSignIn() == 1) {
            studentState.setText("正常");
        }
        // Traced through the checks below: isLate 1 with isSignIn 1 ends as "迟到", and isLeave 1
        // with isSignIn 0 ends as "请假" because the last check needs isLeave 0.
        if (item.getIsLeave() == 1) {
            studentState.setText("请假");
        }
        if (item.getIsLate() == 1) {
            studentState.setText("迟到");
        }
        // Not signed in and not on leave always ends as "缺勤", even if isLate was 1 above.
        if (item.getIsLeave() == 0 && item.getIsSignIn() == 0) {
            studentState.setText("缺勤");
        }

    }
}
