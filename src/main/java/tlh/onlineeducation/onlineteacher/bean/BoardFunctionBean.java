/*
 * Holds a mutable select flag with two int values, selectImg and unSelectImg, that only the
 * constructor sets.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class BoardFunctionBean {
    private boolean select;
    private int selectImg;
    private int unSelectImg;

    public BoardFunctionBean(boolean select, int selectImg, int unSelectImg) {
        this.select = select;
        this.selectImg = selectImg;
        this.unSelectImg = unSelectImg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSelectImg() {
        return selectImg;
    }

    public int getUnSelectImg() {
        return unSelectImg;
    }
}
