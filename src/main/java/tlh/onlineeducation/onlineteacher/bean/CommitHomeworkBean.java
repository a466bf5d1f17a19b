/*
 * Wraps a list of homework submissions. Each holds its status, time, text, image, video and audio
 * strings, a level, an evaluation and the submitting student's details.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.io.Serializable;
import java.util.List;

public class CommitHomeworkBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Serializable so a submission can be passed as an extra. This only works because the nested
     * stuInfo type is Serializable too.
     */
    public static class RecordsBean implements Serializable {
        private int id;
        private int status;
        private String commitTime;
        private String text;
        private String image;
        private String video;
        private String audio;
        /**
         * level is an int code that defaults to 0, and evaluate is null when unset. There are no
         * setters, so the bean carries values as received.
         */
        private int level;
        private String evaluate;
        private StuInfoBean stuInfo;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getCommitTime() {
            return commitTime;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public String getAudio() {
            return audio;
        }

        public int getLevel() {
            return level;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public StuInfoBean getStuInfo() {
            return stuInfo;
        }

        /**
         * Must stay Serializable. Otherwise serializing the enclosing RecordsBean throws at
         * runtime.
         */
        public static class StuInfoBean implements Serializable {
            private String headPortrait;
            private String realname;
            private String number;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getRealname() {
                return realname;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
