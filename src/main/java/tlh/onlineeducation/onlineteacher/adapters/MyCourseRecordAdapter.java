/*
 * Fills one course-record row per item for a BaseQuickAdapter list. convert first looks up every
 * child view by id, then maps the item's numeric codes (lesson type, status, course spec,
 * attendance flags, period) to icons, labels, colors and visibility. Each section is written on
 * its own, and the only shared state is the Context, used to resolve color resources. Parts whose
 * data is empty or zero are hidden with GONE rather than shown blank.
 */
package tlh.onlineeducation.onlineteacher.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.CourseRecordBean;

public class MyCourseRecordAdapter extends BaseQuickAdapter<CourseRecordBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public MyCourseRecordAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseRecordBean.RecordsBean item) {

        ImageView extraState = helper.getView(R.id.extra_state);  // 迟到早退
        ImageView state = helper.getView(R.id.state);   // 正常缺席
        TextView courseName = helper.getView(R.id.course_name);
        ImageView courseType = helper.getView(R.id.course_type);
        TextView lessonsName = helper.getView(R.id.lessons_name);

        TextView courseState = helper.getView(R.id.course_state); //课节状态 未开始，已结束，进行中
        ImageView clazzImg = helper.getView(R.id.clazz_img);    //班级图标
        TextView clazzName = helper.getView(R.id.clazz_name);   //班级名称
        TextView courseTime = helper.getView(R.id.course_time); // 上下课时间
        TextView classroom = helper.getView(R.id.classroom);    //上课教室
        TextView teacher = helper.getView(R.id.teacher);    //主讲老师
        TextView address = helper.getView(R.id.address);    //线下上课地址
        TextView prepare = helper.getView(R.id.prepare);    //课节概要
        TextView obtain = helper.getView(R.id.obtain);      //获得课时
        LinearLayout obtainModule = helper.getView(R.id.obtain_module);


        courseName.setText(item.getCourseName());

        // Lesson type picks the type icon, and only type 3 shows the offline address line. A value
        // outside 1 to 3 matches no case and leaves the icon and address as they were.
        switch (item.getLessonType()) {
            case 1:
                courseType.setImageResource(R.mipmap.curriculum_type1);
                address.setVisibility(View.GONE);
                break;
            case 2:
                courseType.setImageResource(R.mipmap.curriculum_type3);
                address.setVisibility(View.GONE);
                break;
            case 3:
                courseType.setImageResource(R.mipmap.curriculum_type2);
                address.setVisibility(View.VISIBLE);
                address.setText("线下课地点: " + item.getAddress());
                break;
        }

        lessonsName.setText(item.getLessonName());

        // Status codes 1 and 2 both render as not started with gray styling, 3 as in progress in
        // orange, 4 as ended in gray. Any other code leaves the label untouched.
        switch (item.getStatus()) {
            case 1:
            case 2:
                courseState.setText("未开始");
                courseState.setTextColor(context.getResources().getColor(R.color.packageStateGray));
                courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                break;
            case 3:
                courseState.setText("进行中");
                courseState.setTextColor(context.getResources().getColor(R.color.textOrange));
                courseState.setBackgroundResource(R.drawable.solid_circle_tran_orange_3);
                break;
            case 4:
                courseState.setText("已结束");
                courseState.setTextColor(context.getResources().getColor(R.color.packageStateGray));
                courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                break;
        }

        // Course spec 5 hides both the class name and its icon; every other spec shows them with
        // the class name after its prefix.
        if (item.getCourseSpec() == 5) {
            clazzName.setVisibility(View.GONE);
            clazzImg.setVisibility(View.GONE);
        } else {
            clazzName.setVisibility(View.VISIBLE);
            clazzImg.setVisibility(View.VISIBLE);
            clazzName.setText("班级: " + item.getClazzName());
        }

        classroom.setText("上课教室: " + item.getClassroom());
        teacher.setText("主讲老师: " + item.getMainTeacher());

        // The time line appears only when both begin and end strings are non-empty. Both are
        // parsed with TimeUtils' default pattern, and the row shows the begin date followed by a
        // start-end clock range, so a begin at 09:00 and an end at 10:30 give the date, then
        // 09:00-10:30.
        if (TextUtils.isEmpty(item.getBeginTime()) || TextUtils.isEmpty(item.getEndTime())) {
            courseTime.setVisibility(View.GONE);
        } else {
            courseTime.setVisibility(View.VISIBLE);
            courseTime.setText("上课时间: " +
                    TimeUtils.millis2String(TimeUtils.string2Millis(item.getBeginTime()), "yyyy-MM-dd") + " " +
                    TimeUtils.millis2String(TimeUtils.string2Millis(item.getBeginTime()), "HH:mm") + "-" +
                    TimeUtils.millis2String(TimeUtils.string2Millis(item.getEndTime()), "HH:mm"));
        }

        if (TextUtils.isEmpty(item.getPrepare())) {
            prepare.setVisibility(View.GONE);
        } else {
            prepare.setVisibility(View.VISIBLE);
            prepare.setText("课节概要: " + item.getPrepare());
        }

        // Attendance is resolved by successive overwrites of the state icon, so the last matching
        // rule wins. Signed in with late 1 and early 0: the first two checks do nothing, and the
        // else branch hides the extra icon and sets late. Not signed in but late 1 ends on late
        // rather than absent, because the late check runs after the absent one.
        if (item.getIsLate() == 0 && item.getIsLeaveEarly() == 0 && item.getIsSignIn() == 1) {
            state.setImageResource(R.mipmap.normal);
        }
        if (item.getIsSignIn() == 0) {
            state.setImageResource(R.mipmap.absent);
        }
        // Both flags at once need two icons: the extra icon shows late and the main icon shows
        // early.
        if (item.getIsLeaveEarly() == 1 && item.getIsLate() == 1) {   // 迟到 + 早退
            extraState.setVisibility(View.VISIBLE);
            extraState.setImageResource(R.mipmap.late);
            state.setImageResource(R.mipmap.early);
        } else {
            extraState.setVisibility(View.GONE);
            if (item.getIsLeaveEarly() == 1) {          // 仅早退
                state.setImageResource(R.mipmap.early);
            }
            if (item.getIsLate() == 1) {            // 仅迟到
                state.setImageResource(R.mipmap.late);
            }
        }


        // A period of 0 hides the whole gained-hours block; a period of 2 shows the label followed
        // by +2.
        if(item.getPeriod() == 0) {
            obtainModule.setVisibility(View.GONE);
        } else {
            obtainModule.setVisibility(View.VISIBLE);
            obtain.setText("获得课时+" + item.getPeriod());
        }
    }
}
