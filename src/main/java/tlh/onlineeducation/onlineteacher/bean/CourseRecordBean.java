/*
 * Wraps a list of course records. Each has the same course, place and time fields as a class
 * course record, plus isLate, isLeaveEarly and period.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class CourseRecordBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Compared with the class course record, this type has no id, clazzId or work field and is not
     * Serializable, so it cannot be passed as an extra.
     */
    public static class RecordsBean {
        private String courseName;
        private String lessonName;
        private String clazzName;
        private String classroom;
        private String mainTeacher;
        private String address;
        private String prepare;
        private String beginTime;
        private String endTime;
        private int lessonType;
        private int status;
        private int courseSpec;
        private int isSignIn;
        /**
         * The isLate and isLeaveEarly ints default to 0 when unset, so a missing value looks the
         * same as an explicit 0.
         */
        private int isLate;
        private int isLeaveEarly;
        private int period;

        public String getCourseName() {
            return courseName;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getClazzName() {
            return clazzName;
        }

        public String getClassroom() {
            return classroom;
        }

        public String getMainTeacher() {
            return mainTeacher;
        }

        public String getAddress() {
            return address;
        }

        public String getPrepare() {
            return prepare;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getLessonType() {
            return lessonType;
        }

        public int getStatus() {
            return status;
        }

        public int getCourseSpec() {
            return courseSpec;
        }

        public int getIsSignIn() {
            return isSignIn;
        }

        public int getIsLate() {
            return isLate;
        }

        public int getIsLeaveEarly() {
            return isLeaveEarly;
        }

        public int getPeriod() {
            return period;
        }
    }
}
