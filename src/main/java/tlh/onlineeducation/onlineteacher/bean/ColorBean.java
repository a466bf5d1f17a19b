/*
 * Holds an int res and a color string, both fixed at construction, plus a select flag that can be
 * changed.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class ColorBean {
    private int res;
    private String color;
    private boolean select;

    public ColorBean(int res, String color, boolean select) {
        this.res = res;
        this.color = color;
        this.select = select;
    }

    public int getRes() {
        return res;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
