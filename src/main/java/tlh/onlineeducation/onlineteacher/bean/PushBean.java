/*
 * Read-only push fields: type, clazzId, role and id. Here id is a String, while clazzId and role
 * are ints.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class PushBean {
    private String type;
    private int clazzId;
    private int role;
    private String id;

    public String getType() {
        return type;
    }

    public int getClazzId() {
        return clazzId;
    }

    public int getRole() {
        return role;
    }

    public String getId() {
        return id;
    }
}
