/*
 * Wraps a list of class member records: portrait, name, lesson counts, create time, setMealName
 * and status.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class ClassMemberBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Unlike the course and homework records, this type is not Serializable, so it cannot be put
     * into a Bundle as-is.
     */
    public static class RecordsBean {
        private String headPortrait;
        private String realname;
        /**
         * Both counts are plain ints with no check tying them together. A missing value reads as
         * 0.
         */
        private int lessonNumber;
        private int lessonBalance;
        private String createTime;
        private String setMealName;
        private int status;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRealname() {
            return realname;
        }

        public int getLessonNumber() {
            return lessonNumber;
        }

        public int getLessonBalance() {
            return lessonBalance;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSetMealName() {
            return setMealName;
        }

        public int getStatus() {
            return status;
        }
    }
}
