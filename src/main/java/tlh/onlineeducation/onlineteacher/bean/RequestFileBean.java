/*
 * Request body for a paged file query. page holds the page number and size, and data holds an
 * optional folder id and keyword. The type has only setters, so it is built and then serialized
 * rather than read.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class RequestFileBean {
    private PageBean page;
    private DataBean data;

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class PageBean {
        private int current;
        private int size;

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    public static class DataBean {
        /**
         * Integer rather than int, so the folder id can stay null when no folder is chosen, unlike
         * the page fields, which default to 0.
         */
        private Integer folderId;
        private String keyword;

        public void setFolderId(Integer folderId) {
            this.folderId = folderId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
