/*
 * Holds an id, a thumbnail string and a select flag. All three have setters, and select starts as
 * false.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class BoardBean {
    private String id;
    private String thumbnail;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
