/*
 * Wraps a list of folder records, each with an id, name and creation time. Only the name has a
 * setter. records is null until the object is populated.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class FolderListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String name;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
