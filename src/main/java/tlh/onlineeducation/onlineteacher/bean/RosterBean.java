/*
 * Per-user row for a group roster. It holds user id, username and three flags: up, haveVoice and
 * handUp. groupId can be set but has no getter. Every flag starts false until set.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class RosterBean {
    private String groupId;
    private String userId;
    private String username;
    private boolean up;
    private boolean haveVoice;
    private boolean handUp;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public boolean isHaveVoice() {
        return haveVoice;
    }

    public void setHaveVoice(boolean haveVoice) {
        this.haveVoice = haveVoice;
    }

    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }
}
