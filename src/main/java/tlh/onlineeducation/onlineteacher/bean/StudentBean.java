/*
 * Read-only student name, type and leave state, the last two as ints.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class StudentBean {
    private String name;
    private int stuType;
    private int isLeave;

    public String getName() {
        return name;
    }

    public int getStuType() {
        return stuType;
    }

    public int getIsLeave() {
        return isLeave;
    }
}
