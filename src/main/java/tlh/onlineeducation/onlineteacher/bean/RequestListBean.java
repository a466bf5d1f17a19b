/*
 * Request body for a paged list query, shared by several list screens. page holds the page number
 * and size. data carries optional filters: ids, lesson name and status, names, keyword, and a
 * begin–end range. Each filter is left unset when it does not apply.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class RequestListBean {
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
         * The numeric filters are Integer, so an unset id, class id or lesson status stays null
         * instead of becoming 0, which could read as a real value.
         */
        private Integer id;
        private Integer clazzId;
        private String lessonName;
        private Integer lessonStatus;
        private String name;
        private String stuName;
        private String keyword;
        /**
         * begin and end are the only data fields with getters as well as setters, so a caller can
         * read the current range back before changing it.
         */
        private String begin;
        private String end;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setClazzId(Integer clazzId) {
            this.clazzId = clazzId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLessonStatus(Integer lessonStatus) {
            this.lessonStatus = lessonStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
