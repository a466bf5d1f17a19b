/*
 * Holds one class's detail: name, course, dates, classroom, introduction, student count and one
 * nested bean each for the main, assistant and head teacher.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class ClazzDetailBean {
    private String name;
    private int courseSpec;
    private int classroomNop;
    private String courseName;
    private String beginDate;
    private String classroom;
    private String introduce;
    private int studentNop;
    /**
     * The three teacher types have identical fields but are distinct classes, so one cannot stand
     * in for another. Each getter returns null if that teacher was never filled in.
     */
    private MainTchInfoBean mainTchInfo;
    private AssistantTchInfoBean assistantTchInfo;
    private HeadTchInfoBean headTchInfo;

    public String getName() {
        return name;
    }

    public int getCourseSpec() {
        return courseSpec;
    }

    public int getClassroomNop() {
        return classroomNop;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getClassroom() {
        return classroom;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getStudentNop() {
        return studentNop;
    }

    public MainTchInfoBean getMainTchInfo() {
        return mainTchInfo;
    }

    public AssistantTchInfoBean getAssistantTchInfo() {
        return assistantTchInfo;
    }

    public HeadTchInfoBean getHeadTchInfo() {
        return headTchInfo;
    }

    /**
     * Holds just a portrait string and a realname. The two classes below repeat this shape.
     */
    public static class MainTchInfoBean {
        private String headPortrait;
        private String realname;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRealname() {
            return realname;
        }
    }

    public static class AssistantTchInfoBean {
        private String headPortrait;
        private String realname;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRealname() {
            return realname;
        }
    }

    public static class HeadTchInfoBean {
        private String headPortrait;
        private String realname;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRealname() {
            return realname;
        }
    }
}
