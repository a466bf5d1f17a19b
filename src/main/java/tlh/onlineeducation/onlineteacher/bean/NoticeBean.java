/*
 * Wraps a list of notice records, each with a title, content, creation time and a data string, all
 * read-only. records is null until the object is populated.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class NoticeBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String title;
        private String content;
        private String createTime;
        private String data;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getData() {
            return data;
        }
    }
}
