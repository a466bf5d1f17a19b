/*
 * Read-only content and creation time of one message, both kept as strings.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class LatestMessageBean {
    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
