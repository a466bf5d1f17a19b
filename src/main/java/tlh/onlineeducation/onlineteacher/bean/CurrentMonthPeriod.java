/*
 * Holds one int, current, with a getter and no setter.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class CurrentMonthPeriod {
    private int current;

    public int getCurrent() {
        return current;
    }
}
