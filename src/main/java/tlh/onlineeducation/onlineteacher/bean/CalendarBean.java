/*
 * Carries one day string, with no setter.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class CalendarBean {
    private String day;

    public String getDay() {
        return day;
    }
}
