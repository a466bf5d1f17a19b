/*
 * Describes one live session. The id can only be read, while the course id, name, end time and
 * type each have a setter. The three teacher fields and podiumNop are read-only ints. The end time
 * is kept as a string, so no date parsing happens here.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class LiveBean {
    private int id;
    private int courseId;
    private String name;
    private String endTime;
    private int type;
    private int mainTeacher;
    private int assistantTeacher;
    private int headTeacher;
    private int podiumNop;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMainTeacher() {
        return mainTeacher;
    }

    public int getAssistantTeacher() {
        return assistantTeacher;
    }

    public int getHeadTeacher() {
        return headTeacher;
    }

    public int getPodiumNop() {
        return podiumNop;
    }
}
