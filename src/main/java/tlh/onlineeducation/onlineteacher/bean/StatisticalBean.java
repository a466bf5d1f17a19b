/*
 * Read-only counts for four attendance categories: normal, absence, late and leaveEarly.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class StatisticalBean {
    private int normal;
    private int absence;
    private int late;
    private int leaveEarly;

    public int getNormal() {
        return normal;
    }

    public int getAbsence() {
        return absence;
    }

    public int getLate() {
        return late;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }
}
