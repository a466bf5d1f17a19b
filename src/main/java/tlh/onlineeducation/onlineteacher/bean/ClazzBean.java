/*
 * Wraps a list of class records, each with an id, a name, course details and counts. There are
 * only getters.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class ClazzBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String name;
        private int courseSpec;
        /**
         * classroomNop and applicantsCount are separate ints. A missing value reads as 0.
         */
        private int classroomNop;
        private int applicantsCount;
        private String courseName;
        private String classroom;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCourseSpec() {
            return courseSpec;
        }

        public int getClassroomNop() {
            return classroomNop;
        }

        public int getApplicantsCount() {
            return applicantsCount;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getClassroom() {
            return classroom;
        }
    }
}
