/*
 * Binds one course-lesson record to a list row in a teacher-facing course list built on
 * BaseQuickAdapter. The shared fields such as lesson name, time, classroom, teacher, address and
 * summary are always filled in. A lesson-state badge is then styled from the status code. Finally
 * a three-level switch on the adapter's type, then lessonType, then status decides the row's icon,
 * whether the address shows, and the text, colour, background and visibility of the two action
 * buttons. Clicks on those two buttons are forwarded to the host as child clicks rather than
 * handled here.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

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
 * Rows are reused holders, so each branch below sets visibility explicitly instead of relying on
 * layout defaults. A branch that skips a view leaves whatever the previous item bound to that
 * holder.
 */
public class ClassCourseAdapter extends BaseQuickAdapter<ClassCourseBean.RecordsBean, BaseViewHolder> {
    /**
     * Used only to resolve colour resources for the badge and buttons.
     */
    private Context context;
    /**
     * Fixed at construction and read on every bind as the outermost switch. Only 0, 1 and 2 have
     * cases. Any other value skips all icon, address-visibility and button setup, so those views
     * keep the state of whatever item was bound to the reused row before.
     */
    private int type;

    /**
     * The layout passed here must contain every id looked up in convert. getView returns null for
     * a missing id, and the first call on that view would then throw.
     */
    public ClassCourseAdapter(Context context, int type, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    /**
     * Called by BaseQuickAdapter for each visible position. The shared text is set first, then the
     * status badge, then the per-mode button rules, and the click registration comes last.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassCourseBean.RecordsBean item) {


        // All ten views are fetched up front because the nested switches below touch different
        // subsets of them depending on type, lessonType and status.
        TextView name = helper.getView(R.id.name);
        TextView joinClassroom = helper.getView(R.id.join_classroom);
        TextView lookStudent = helper.getView(R.id.look_student);
        ImageView courseWay = helper.getView(R.id.course_way);
        TextView courseState = helper.getView(R.id.course_state);
        TextView courseTime = helper.getView(R.id.course_time);
        TextView classroom = helper.getView(R.id.classroom);
        TextView teacher = helper.getView(R.id.teacher);
        TextView address = helper.getView(R.id.address);
        TextView prepare = helper.getView(R.id.prepare);


        name.setText(item.getLessonName());
        // Both times must be non-empty to show the line. If either is missing, the whole time row
        // is hidden instead of showing half a range.
        if (!TextUtils.isEmpty(item.getBeginTime()) && !TextUtils.isEmpty(item.getEndTime())) {
            courseTime.setVisibility(View.VISIBLE);
            // Each string is parsed with TimeUtils' default pattern and reformatted. Only the
            // begin time contributes the date, and the end time contributes just its clock part. A
            // begin at 09:00 and an end at 10:30 render as the begin date followed by
            // "09:00-10:30", so an end on a different day would not show its date.
            courseTime.setText("上课时间: "
                    + TimeUtils.millis2String(TimeUtils.string2Millis(item.getBeginTime()), "yyyy-MM-dd")
                    + " "
                    + TimeUtils.millis2String(TimeUtils.string2Millis(item.getBeginTime()), "HH:mm") + "-"
                    + TimeUtils.millis2String(TimeUtils.string2Millis(item.getEndTime()), "HH:mm"));
        } else {
            // Hiding matters on reused rows, because an earlier item may have left the time row
            // visible.
            courseTime.setVisibility(View.GONE);
        }
        // These three lines are set for every item without a null check, and Java string
        // concatenation turns a null value into the text "null". Whether the address is actually
        // shown is decided later, per lessonType.
        classroom.setText("上课教室: " + item.getClassroom());
        teacher.setText("主讲老师: " + item.getMainTeacher());
        address.setText("线下课地点: " + item.getAddress());
        // Unlike classroom and teacher, the summary row hides itself when empty, and it is made
        // visible again explicitly for reused rows.
        if (TextUtils.isEmpty(item.getPrepare())) {
            prepare.setVisibility(View.GONE);
        } else {
            prepare.setVisibility(View.VISIBLE);
            prepare.setText("课节概要: " + item.getPrepare());
        }


        // The badge depends only on status and is the same across every adapter type. Statuses 1
        // and 2 both read as not started, 3 as in progress and 4 as finished. A status outside 1
        // to 4 matches no case, so the badge keeps the previous item's text and colours.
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

        // Each adapter type applies its own button rules to the same three lessonType values.
        // Within each lessonType, value 1 uses the curriculum_type1 icon and hides the address.
        // Value 2 uses curriculum_type3 and hides the address. Value 3 uses curriculum_type2 and
        // shows the address.
        switch (type) {
            case 0:
                // A lessonType outside 1 to 3 falls through all cases here, so the icon, the
                // address visibility and both buttons keep their recycled state.
                switch (item.getLessonType()) {
                    case 1:
                        courseWay.setImageResource(R.mipmap.curriculum_type1);
                        address.setVisibility(View.GONE);

                        // In type 0, lessonType 1 is the only combination where the join button is
                        // shown for status 2 as well as status 3.
                        switch (item.getStatus()) {

                            // Before the lesson can be started, only the student-list button is
                            // offered.
                            case 1:
                                joinClassroom.setVisibility(View.GONE);
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            // Status 2 shows a solid orange "开始上课" (start class) button beside the
                            // student list.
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
                            // During the lesson, the same button id becomes "进入教室" (enter
                            // classroom), and the second button switches to the attendance view.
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
                            // A finished lesson shows actions only when isSignIn is 1. Otherwise
                            // both buttons are hidden.
                            case 4:
                                if (item.getIsSignIn() == 1) {
                                    // Course specs 4 and 5 never get the homework button. For
                                    // other specs, the hollow orange "布置作业" (assign homework)
                                    // button is styled here but stays visible only while getWork()
                                    // is null. For example, spec 3 with no work yields a visible
                                    // button, while spec 3 with existing work yields a hidden one.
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
                                    // The attendance button appears for every signed-in finished
                                    // lesson, regardless of course spec or homework.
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
                    // lessonType 2 never shows the join button in type 0. Only the second button
                    // changes, from the student list to attendance once the lesson is in progress.
                    case 2:
                        courseWay.setImageResource(R.mipmap.curriculum_type3);
                        address.setVisibility(View.GONE);
                        switch (item.getStatus()) {

                            case 1:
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
                                // As in lessonType 1, a finished but not signed-in lesson hides
                                // both buttons.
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
                    // lessonType 3 is the only branch in type 0 that shows the address row.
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
                            // The start-class label and style are applied, but the button is kept
                            // GONE. For this lessonType, status 2 therefore looks the same as
                            // status 1.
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
                            // The join button carries "结束上课" (end class) while hidden. The second
                            // button becomes an orange "代学员签到" (sign in for students) action,
                            // except for course specs 4 and 5, which hide it.
                            case 3:
                                joinClassroom.setVisibility(View.GONE);
                                joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                                joinClassroom.setText("结束上课");
                                if (item.getCourseSpec() == 5 || item.getCourseSpec() == 4) {
                                    lookStudent.setVisibility(View.GONE);
                                } else {
                                    lookStudent.setVisibility(View.VISIBLE);
                                    // The orange text and hollow orange background set it apart
                                    // from the black-on-gray student and attendance buttons used
                                    // elsewhere. Because the style is reapplied on every bind, a
                                    // reused row that last showed this action does not carry it
                                    // over.
                                    lookStudent.setTextColor(context.getResources().getColor(R.color.textOrange));
                                    lookStudent.setBackgroundResource(R.drawable.hollow_circle_orange_3);
                                    lookStudent.setText("代学员签到");
                                }
                                break;
                            // The finished-lesson rule is the same as lessonType 1 in type 0:
                            // homework is shown only for specs other than 4 and 5 with no existing
                            // work, and attendance is shown whenever isSignIn is 1.
                            case 4:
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
                break;
            // Type 1 is more restrictive than type 0. The join button appears only for an
            // in-progress lessonType 1 lesson, and the second button stays on the student list
            // until the lesson is finished.
            case 1:
                switch (item.getLessonType()) {
                    case 1:
                        courseWay.setImageResource(R.mipmap.curriculum_type1);
                        address.setVisibility(View.GONE);
                        switch (item.getStatus()) {

                            case 1:
                                joinClassroom.setVisibility(View.GONE);
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            // Unlike type 0, status 2 here does not offer a start-class button.
                            case 2:
                                joinClassroom.setVisibility(View.GONE);
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            // The enter-classroom button is shown, but the second button keeps
                            // "查看学员" rather than switching to attendance during the lesson.
                            case 3:
                                joinClassroom.setVisibility(View.VISIBLE);
                                joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                                joinClassroom.setText("进入教室");
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            case 4:
                                if (item.getIsSignIn() == 1) {
                                    // The join button gets the homework colours but stays hidden,
                                    // and no text is set. A reused row therefore keeps its old
                                    // label, which does not show because the view is GONE.
                                    joinClassroom.setVisibility(View.GONE);
                                    joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                    joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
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
                    // lessonType 2 in type 1 never shows the join button, and shows the student
                    // list for every status before 4.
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
                                lookStudent.setText("查看学员");
                                break;
                            case 4:
                                // The join button is hidden before the sign-in check, so both
                                // outcomes leave it GONE. Only the attendance button depends on
                                // isSignIn.
                                joinClassroom.setVisibility(View.GONE);
                                if (item.getIsSignIn() == 1) {
                                    lookStudent.setVisibility(View.VISIBLE);
                                    lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                    lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                    lookStudent.setText("查看出勤");
                                } else {
                                    lookStudent.setVisibility(View.GONE);
                                }
                                break;
                        }
                        break;
                    // The address row is shown, but no status for this lessonType in type 1 makes
                    // the join button visible.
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
                                lookStudent.setText("查看学员");
                                break;
                            case 4:
                                // The badge is written again with the same text and colours that
                                // the status switch above already set for status 4.
                                courseState.setText("已结束");
                                courseState.setTextColor(context.getResources().getColor(R.color.packageStateGray));
                                courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                                // Signed-in finished lessons get the homework label and style on a
                                // hidden join button, and only attendance is visible. Without
                                // sign-in, both buttons are hidden.
                                if (item.getIsSignIn() == 1) {
                                    joinClassroom.setVisibility(View.GONE);
                                    joinClassroom.setText("布置作业");
                                    joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                    joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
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
                break;
            // Type 2 follows the same visible outcomes as type 1, but statuses 1 and 2 share one
            // case in each lessonType.
            case 2:
                switch (item.getLessonType()) {
                    case 1:
                        courseWay.setImageResource(R.mipmap.curriculum_type1);
                        address.setVisibility(View.GONE);
                        switch (item.getStatus()) {

                            // Before the lesson begins, lessonType 1 only offers the student list.
                            case 1:
                            case 2:
                                joinClassroom.setVisibility(View.GONE);
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            // During the lesson, the enter-classroom button is shown while the
                            // second button stays on the student list.
                            case 3:
                                joinClassroom.setVisibility(View.VISIBLE);
                                joinClassroom.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                joinClassroom.setBackgroundResource(R.drawable.solid_circle_orange_3);
                                joinClassroom.setText("进入教室");
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            // The finished-lesson handling matches type 1 for lessonType 1: the
                            // hidden join button gets homework colours, and attendance shows only
                            // when isSignIn is 1.
                            case 4:
                                if (item.getIsSignIn() == 1) {
                                    joinClassroom.setVisibility(View.GONE);
                                    joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                    joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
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
                    // The join button stays hidden for every status here. The student list is
                    // shown up to status 3, and attendance is shown after that only if signed in.
                    case 2:
                        courseWay.setImageResource(R.mipmap.curriculum_type3);
                        address.setVisibility(View.GONE);
                        switch (item.getStatus()) {

                            case 1:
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
                                lookStudent.setText("查看学员");
                                break;
                            case 4:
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
                    // The address row is shown. Statuses 1 to 3 share one case that offers only
                    // the student list.
                    case 3:
                        courseWay.setImageResource(R.mipmap.curriculum_type2);
                        address.setVisibility(View.VISIBLE);

                        switch (item.getStatus()) {

                            case 1:
                            case 2:
                            case 3:
                                joinClassroom.setVisibility(View.GONE);
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看学员");
                                break;
                            // These settings are applied first without condition. The sign-in
                            // check below then decides the final state: isSignIn 1 keeps the
                            // attendance button visible, and any other value hides both buttons.
                            case 4:
                                joinClassroom.setVisibility(View.GONE);
                                joinClassroom.setText("布置作业");
                                joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
                                lookStudent.setVisibility(View.VISIBLE);
                                lookStudent.setTextColor(context.getResources().getColor(R.color.textBlack));
                                lookStudent.setBackgroundResource(R.drawable.hollow_white_gray_line);
                                lookStudent.setText("查看出勤");
                                if (item.getIsSignIn() == 1) {
                                    joinClassroom.setVisibility(View.GONE);
                                    joinClassroom.setText("布置作业");
                                    joinClassroom.setTextColor(context.getResources().getColor(R.color.textOrange));
                                    joinClassroom.setBackgroundResource(R.drawable.hollow_orange_line_3);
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
                break;
        }
        // Registration happens on every bind, for both ids, whatever branch ran. The host's
        // child-click listener therefore receives taps on these views and has to look at the
        // item's type, lessonType, status and course spec to tell which action the button
        // currently represents, because one id carries several labels.
        helper.addOnClickListener(R.id.join_classroom);
        helper.addOnClickListener(R.id.look_student);
    }
}
