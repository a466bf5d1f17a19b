/*
 * Wraps a list of class course records. Each record holds course and lesson names, teacher, place
 * and time strings, several int codes and an untyped work value.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.io.Serializable;
import java.util.List;

public class ClassCourseBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Serializable so a single record can be passed as an extra. The wrapper is not.
     */
    public static class RecordsBean implements Serializable {
        private int id;
        private int clazzId;
        private String courseName;
        private String lessonName;
        private String clazzName;
        private String classroom;
        private String mainTeacher;
        private String address;
        private String prepare;
        private String beginTime;
        private String endTime;
        /**
         * lessonType, status, courseSpec and isSignIn are int codes. A missing value reads as 0.
         */
        private int lessonType;
        private int status;
        private int courseSpec;
        private int isSignIn;
        /**
         * Declared as Object, so callers must check its type before use. Serializing a record
         * succeeds only if the value held here is itself Serializable.
         */
        private Object work;

        public int getId() {
            return id;
        }

        public int getClazzId() {
            return clazzId;
        }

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

        public Object getWork() {
            return work;
        }
    }
}
