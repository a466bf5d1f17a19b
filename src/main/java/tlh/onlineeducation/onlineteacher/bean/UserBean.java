/*
 * Read-only teacher profile: photo, real name, gender, teaching age, introduction and a cover and
 * video pair. gender and tchAge are ints. The class is Serializable, so a whole profile can be
 * passed in an Intent or Bundle extra.
 */
package tlh.onlineeducation.onlineteacher.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String headPortrait;
    private String realname;
    private int gender;
    private int tchAge;
    private String introduce;
    private String preachCover;
    private String preachVideo;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getRealname() {
        return realname;
    }

    public int getGender() {
        return gender;
    }

    public int getTchAge() {
        return tchAge;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPreachCover() {
        return preachCover;
    }

    public String getPreachVideo() {
        return preachVideo;
    }
}
