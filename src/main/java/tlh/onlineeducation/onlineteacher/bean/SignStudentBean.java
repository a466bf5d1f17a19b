/*
 * One student's sign-in row: id, name, type, leave and sign-in state and a photo. Only the sign-in
 * state and the photo have setters. isLeave and isSignIn are ints, not booleans.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class SignStudentBean {
    private int id;
    private String name;
    private int stuType;
    private int isLeave;
    private int isSignIn;
    private String photo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStuType() {
        return stuType;
    }

    public int getIsLeave() {
        return isLeave;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
