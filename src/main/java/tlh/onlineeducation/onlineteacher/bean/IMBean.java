/*
 * Read-only id and user signature string, with getters and no setters.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class IMBean {
    private int id;
    private String userSig;

    public int getId() {
        return id;
    }

    public String getUserSig() {
        return userSig;
    }
}
