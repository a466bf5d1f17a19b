/*
 * Holds attendance totals for four outcomes plus one entry per student. The class has only
 * getters, so its values come only from whatever fills the fields.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class AttendanceBean {
    private int normal;
    private int leave;
    private int absence;
    private int late;
    private List<ListBean> list;

    public int getNormal() {
        return normal;
    }

    public int getLeave() {
        return leave;
    }

    public int getAbsence() {
        return absence;
    }

    public int getLate() {
        return late;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        /**
         * stuType and the three is* flags are int codes, not booleans. A value that was never set
         * reads as 0.
         */
        private int stuType;
        private int isLate;
        private int isSignIn;
        private int isLeave;
        private String photo;

        public String getName() {
            return name;
        }

        public int getStuType() {
            return stuType;
        }

        public int getIsLate() {
            return isLate;
        }

        public int getIsSignIn() {
            return isSignIn;
        }

        public int getIsLeave() {
            return isLeave;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
