/*
 * Event object posted on EventBus. key names the action and keyword the target; for example,
 * DecorateHomeworkActivity posts key "refresh" with keyword "courseList" and again with
 * "homework". An event can also carry a CustomGroupBean and camera and microphone flags. Every
 * field is mutable and starts as null or false.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class MessageEvent {
    private String key;
    private String keyword;
    private CustomGroupBean customGroupBean;
    private boolean openCamera;
    private boolean openMic;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CustomGroupBean getCustomGroupBean() {
        return customGroupBean;
    }

    public void setCustomGroupBean(CustomGroupBean customGroupBean) {
        this.customGroupBean = customGroupBean;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public void setOpenMic(boolean openMic) {
        this.openMic = openMic;
    }
}
