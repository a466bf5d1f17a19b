/*
 * A begin and end pair of strings, each with a setter and no getter.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class TimeBean {
    private String begin;
    private String end;

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
