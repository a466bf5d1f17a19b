/*
 * Renders the lesson schedule, one row per lesson record. Fixed text fields are filled first. Then
 * status sets the state badge, and lessonType together with status decides the icon, whether the
 * address shows, and the label, style and visibility of two action buttons, join_classroom and
 * look_student. Those two buttons are registered as child-click targets, so the adapter's owner
 * handles their taps. Because one button carries different actions depending on its label, the
 * handler has to read the same item fields to know which action was meant.
 */
package tlh.onlineeducation.onlineteacher.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.ClassCourseBean;

/**
 * Rows are recycled, so every visibility and text set in convert must cover each case the row can
 * be in.
 */
public class CurriculumTableAdapter extends BaseQuickAdapter<ClassCourseBean.RecordsBean, BaseViewHolder> {
    private Context context;

    public CurriculumTableAdapter(Context context, int layoutId) {
        super(layoutId);
        // Used only to resolve colours when styling the badge and buttons.
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassCourseBean.RecordsBean item) {
        TextView name = helper.getView(R.id.name);
        TextView joinClassroom = helper.getView(R.id.join_classroom);
        TextView lookStudent = helper.getView(R.id.look_student);
        ImageView courseWay = helper.getView(R.id.course_way);
        ImageView courseType = helper.getView(R.id.course_type);
        TextView courseState = helper.getView(R.id.course_state);
        TextView courseContent = helper.getView(R.id.course_content);
        TextView clazzName = helper.getView(R.id.clazz_name);
        TextView courseTime = helper.getView(R.id.course_time);
        TextView classroom = helper.getView(R.id.classroom);
        TextView teacher = helper.getView(R.id.teacher);
        TextView address = helper.getView(R.id.address);
        TextView prepare = helper.getView(R.id.prepare);


        name.setText(item.getCourseName());
        courseContent.setText(item.getLessonName());
        // courseSpec 5 rows hide the class name. All other values show it with a "班级: " prefix.
        if (item.getCourseSpec() == 5) {
            clazzName.setVisibility(View.GONE);
        } else {
            clazzName.setVisibility(View.VISIBLE);
            clazzName.setText("班级: " + item.getClazzName());
        }
        // The time line appears only when both the begin and end strings are non-empty. It is
        // built as the begin date, the begin HH:mm and the end HH:mm, so "yyyy-MM-dd HH:mm-HH:mm",
        // and the end date is never shown. Both strings are parsed with TimeUtils' default
        // pattern.
        if (TextUtils.isEmpty(item.getBeginTime()) || TextUtils.isEmpty(item.getEndTime())) {
            courseTime.setVisibility(View.GONE);
        } else {
            courseTime.setVisibility(View.VISIBLE);
            courseTime.setText("上课时间: " + TimeUtils.millis2String(TimeUtils.string2Millis(item.getBeginTime()), "yyyy-MM-dd") + " " +
                    TimeUtils.millis2String(TimeUtils.string2Millis(item.getBeginTime()), "HH:mm") + "-" +
                    TimeUtils.millis2String(TimeUtils.string2Millis(item.getEndTime()), "HH:mm"));
        }
        classroom.setText("上课教室: " + item.getClassroom());
        teacher.setText("主讲老师: " + item.getMainTeacher());
        address.setText("线下课地点: " + item.getAddress());
        // The summary line is hidden when prepare is null or empty.
        if (TextUtils.isEmpty(item.getPrepare())) {
            prepare.setVisibility(View.GONE);
        } else {
            prepare.setVisibility(View.VISIBLE);
            prepare.setText("课节概要: " + item.getPrepare());
        }
        // Statuses 1 and 2 both show "未开始" (not started) in grey, 3 shows "进行中" (in progress) in
        // orange, and 4 shows "已结束" (ended) in grey. Any other value keeps the recycled badge.
        switch (item.getStatus()) {
            case 1:
                courseState.setText("未开始");
                courseState.setTextColor(context.getResources().getColor(R.color.packageStateGray));
                courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                break;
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
        // lessonType picks the icon and the button layout. Types 1 and 2 hide the offline address
        // and type 3 shows it. The buttons then branch on status: for example, type 1 with status
        // 2 shows "开始上课" (start class) and "查看学员" (view students).
        switch (item.getLessonType()) {
            case 1:
                courseWay.setImageResource(R.mipmap.curriculum_type1);
                address.setVisibility(View.GONE);
                // For type 1, the button progresses with status. Status 1 shows only the student
                // list. Status 2 shows "开始上课", status 3 shows "进入教室" (enter classroom), and from
                // status 3 the second button changes to "查看出勤" (attendance).
                switch (item.getStatus()) {
                    case 1:
                        joinClassroom.setVisibility(View.GONE);
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看学员");
                        break;
                    case 2:
                        joinClassroom.setVisibility(View.VISIBLE);
                        joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                        joinClassroom.setText("开始上课");
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看学员");
                        break;
                    case 3:
                        joinClassroom.setVisibility(View.VISIBLE);
                        joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                        joinClassroom.setText("进入教室");
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看出勤");
                        break;
                    case 4:
                        // After the lesson, buttons show only when isSignIn is 1. courseSpec 4 and
                        // 5 never get the homework button. Other specs show "布置作业" (assign
                        // homework) only while getWork() is null, so it disappears once homework
                        // exists.
                        if (item.getIsSignIn() == 1) {
                            if (item.getCourseSpec() == 5 || item.getCourseSpec() == 4) {
                                joinClassroom.setVisibility(View.GONE);
                            } else {
                                if (item.getWork() == null) {
                                    joinClassroom.setVisibility(View.VISIBLE);
                                } else {
                                    joinClassroom.setVisibility(View.GONE);
                                }
                                joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
                                joinClassroom.setText("布置作业");
                            }
                            lookStudent.setVisibility(View.VISIBLE);
                            lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                            lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                            lookStudent.setText("查看出勤");
                        } else {
                            // An ended lesson with isSignIn other than 1 hides both buttons.
                            joinClassroom.setVisibility(View.GONE);
                            lookStudent.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            // For type 2, join_classroom is hidden at every status. Only look_student changes,
            // from the student list at status 1–2 to attendance at status 3–4.
            case 2:
                courseWay.setImageResource(R.mipmap.curriculum_type3);
                address.setVisibility(View.GONE);
                switch (item.getStatus()) {
                    case 1:
                        joinClassroom.setVisibility(View.GONE);
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看学员");
                        break;
                    case 2:
                        joinClassroom.setVisibility(View.GONE);
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看学员");
                        break;
                    case 3:
                        joinClassroom.setVisibility(View.GONE);
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看出勤");
                        break;
                    case 4:
                        // An ended type 2 lesson shows attendance only when isSignIn is 1, with no
                        // homework button.
                        if (item.getIsSignIn() == 1) {
                            joinClassroom.setVisibility(View.GONE);
                            lookStudent.setVisibility(View.VISIBLE);
                            lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                            lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                            lookStudent.setText("查看出勤");
                        } else {
                            joinClassroom.setVisibility(View.GONE);
                            lookStudent.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            // Type 3 is the only type that shows the address line.
            case 3:
                courseWay.setImageResource(R.mipmap.curriculum_type2);
                address.setVisibility(View.VISIBLE);
                switch (item.getStatus()) {
                    case 1:
                        joinClassroom.setVisibility(View.GONE);
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看学员");
                        break;
                    case 2:
                        joinClassroom.setVisibility(View.GONE);
                        joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                        joinClassroom.setText("开始上课");
                        lookStudent.setVisibility(View.VISIBLE);
                        lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                        lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                        lookStudent.setText("查看学员");
                        break;
                    case 3:
                        joinClassroom.setVisibility(View.GONE);
                        joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                        joinClassroom.setText("结束上课");
                        // While a type 3 lesson runs, look_student becomes an orange "代学员签到" (sign
                        // in for students) button. It is hidden for courseSpec 4 and 5.
                        if (item.getCourseSpec() == 5 || item.getCourseSpec() == 4) {
                            lookStudent.setVisibility(View.GONE);
                        } else {
                            lookStudent.setVisibility(View.VISIBLE);
                            lookStudent.setTextColor(context.getResources().getColor(R.color.textOrange));
                            lookStudent.setBackgroundResource(R.drawable.hollow_circle_orange_3);
                            lookStudent.setText("代学员签到");
                        }
                        break;
                    case 4:
                        // An ended type 3 lesson follows the same sign-in and homework rules as
                        // type 1.
                        if (item.getIsSignIn() == 1) {
                            if (item.getCourseSpec() == 5 || item.getCourseSpec() == 4) {
                                joinClassroom.setVisibility(View.GONE);
                            } else {
                                if (item.getWork() == null) {
                                    joinClassroom.setVisibility(View.VISIBLE);
                                } else {
                                    joinClassroom.setVisibility(View.GONE);
                                }
                                joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
                                joinClassroom.setText("布置作业");
                            }
                            lookStudent.setVisibility(View.VISIBLE);
                            lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                            lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                            lookStudent.setText("查看出勤");
                        } else {
                            joinClassroom.setVisibility(View.GONE);
                            lookStudent.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }


        // These registrations route taps on both buttons to the adapter's item-child click
        // listener, even when a button is hidden for this row.
        helper.addOnClickListener(R.id.join_classroom);
        helper.addOnClickListener(R.id.look_student);

    }
}
