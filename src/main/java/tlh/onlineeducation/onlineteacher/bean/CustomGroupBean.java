/*
 * Mutable holder for a group id, user id, name, message text and a self flag, each with a getter
 * and setter. MessageEvent can carry one of these as its payload, so it travels with the events
 * posted on EventBus.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class CustomGroupBean {
    private String groupId;
    private String userId;
    private String name;
    private String message;
    private boolean self;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
