/*
 * Wraps a list of announcement records. records is null until something fills it. Only RecordsBean
 * is Serializable, so single records, not the wrapper, can travel as an extra.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.io.Serializable;
import java.util.List;

public class AnnouncementBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {
        private int id;
        private String title;
        private String content;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
