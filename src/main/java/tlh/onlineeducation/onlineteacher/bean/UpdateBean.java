/*
 * Read-only update info: an update string, the new version, an update log, a constraint flag, an
 * APK file URL and a target size. Every field is a string except constraint. With Gson's default
 * mapping, the underscored field names are the JSON keys.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class UpdateBean {
    private String update;
    private String new_version;
    private String update_log;
    private boolean constraint;
    private String apk_file_url;
    private String target_size;

    public String getUpdate() {
        return update;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }

    public String getTarget_size() {
        return target_size;
    }
}
