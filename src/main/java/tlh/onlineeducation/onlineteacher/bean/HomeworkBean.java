/*
 * Holds a list of homework records, each read-only: lesson name and type, content, creation and
 * cut-off times, feedback, a count and video and image URL strings. The imageUrl and videoUrl
 * fields have the same names as the keys DecorateHomeworkActivity posts as comma-joined paths.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Only the record is Serializable, so a single record can be put in an Intent or Bundle extra
     * while the outer list wrapper cannot.
     */
    public static class RecordsBean implements Serializable {
        private int id;
        private String lessonName;
        private int lessonType;
        private String content;
        private String createTime;
        private String cutOffTime;
        private String feedback;
        private int tbcCount;
        private String videoUrl;
        private String imageUrl;

        public int getId() {
            return id;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getLessonType() {
            return lessonType;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCutOffTime() {
            return cutOffTime;
        }

        public String getFeedback() {
            return feedback;
        }

        public int getTbcCount() {
            return tbcCount;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
