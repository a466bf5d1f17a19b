/*
 * Wraps a list of records with the same fields as FileListBean's records: id, name, type, path and
 * task id. Here every field is read-only, with no setter for the name. records is null until
 * populated.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.util.List;

public class LibFileBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String name;
        private String type;
        private String path;
        private String taskId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public String getTaskId() {
            return taskId;
        }
    }
}
