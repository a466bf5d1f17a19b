/*
 * Collects the server endpoints and the chat SDK app ID. BASE_URL and MEDIA_URL are read from JVM
 * system properties once, when the class is initialized, with built-in defaults. Every endpoint
 * below is BASE_URL plus a path, joined at that same moment, so setting the property after
 * Constants is first used changes nothing. Each path is appended with no separator, so BASE_URL
 * must end with a slash.
 */
package tlh.onlineeducation.onlineteacher.base;

public class Constants {

    /**
     * To use another server, set the property "onlineteacher.baseUrl" before anything reads
     * Constants.
     */
    public static final String BASE_URL = System.getProperty("onlineteacher.baseUrl", "http://127.0.0.1:8080/");
    /**
     * Read independently of BASE_URL. None of the strings here is built from it.
     */
    public static final String MEDIA_URL = System.getProperty("onlineteacher.mediaUrl", "https://media.example/");

    /**
     * Passed to TUIKit.init() when the home screen starts.
     */
    public static final int SDKAppID = 1400000001;

    /**
     * These two are web pages under BASE_URL, not API paths.
     */
    public static final String PRIVACY_POLICY = BASE_URL + "web/privacy.html";
    public static final String SERVICE_AGREEMENT = BASE_URL + "web/agreement.html";

    /**
     * Endpoints are grouped by area: account, courses, attendance and sign-in, classes, homework,
     * notices, folders and files, and statistics. All share the single BASE_URL prefix.
     */
    public static final String LOGIN = BASE_URL + "api/login";
    public static final String GET_USER_INFO = BASE_URL + "api/user/info";
    public static final String USER_SIG = BASE_URL + "api/user/sig";
    public static final String VERSION_UPDATE = BASE_URL + "api/version/update";
    public static final String CHANGE_PASSWORD = BASE_URL + "api/user/password";

    public static final String COURSE_CALENDAR = BASE_URL + "api/course/calendar";
    public static final String TODAY_COURSE_LIST = BASE_URL + "api/course/today";
    public static final String CLASS_COURSE = BASE_URL + "api/course/list";
    public static final String START_COURSE = BASE_URL + "api/course/start";
    public static final String ENTER_ROOM = BASE_URL + "api/course/room";
    public static final String OVER_COURSE = BASE_URL + "api/course/over";

    public static final String GET_STUDENT_LIST = BASE_URL + "api/attendance/students";
    public static final String LIVE_ATTENDANCE = BASE_URL + "api/attendance/live";
    public static final String OFFLINE_ATTENDANCE = BASE_URL + "api/attendance/offline";
    public static final String RECORD_ATTENDANCE = BASE_URL + "api/attendance/record";
    public static final String GET_SIGN_STUDENT_LIST = BASE_URL + "api/sign/students";
    public static final String SIGN_IN = BASE_URL + "api/sign/in";
    public static final String CANCEL_SIGN_IN = BASE_URL + "api/sign/cancel";

    /**
     * Class lists come from three separate endpoints, one each for CLASS_LIST_MAIN,
     * CLASS_LIST_ASSISTANT and CLASS_LIST_TEACHER, rather than one endpoint with a role parameter.
     */
    public static final String CLASS_LIST_MAIN = BASE_URL + "api/clazz/main";
    public static final String CLASS_LIST_ASSISTANT = BASE_URL + "api/clazz/assistant";
    public static final String CLASS_LIST_TEACHER = BASE_URL + "api/clazz/head";
    public static final String CLASS_INFO = BASE_URL + "api/clazz/info";
    public static final String CLASS_MEMBERS = BASE_URL + "api/clazz/members";

    public static final String COURSE_HOMEWORK = BASE_URL + "api/homework/list";
    public static final String GET_HOMEWORK_DETAIL = BASE_URL + "api/homework/detail";
    public static final String STUDENT_HOMEWORK = BASE_URL + "api/homework/submissions";
    public static final String CORRECT_HOMEWORK = BASE_URL + "api/homework/correct";
    public static final String DECORATE_HOMEWORK = BASE_URL + "api/homework/decorate";
    public static final String UPLOAD_HOMEWORK_FILE = BASE_URL + "api/homework/upload";

    public static final String LATEST_MESSAGE = BASE_URL + "api/notice/latest";
    public static final String MESSAGE_LIST = BASE_URL + "api/notice/list";
    public static final String ANNOUNCEMENT_LIST = BASE_URL + "api/announcement/list";
    public static final String READ = BASE_URL + "api/announcement/read";

    public static final String GET_FOLDER_LIST = BASE_URL + "api/folder/list";
    public static final String GET_LIB_FOLDER_LIST = BASE_URL + "api/library/folders";
    public static final String CREATE_FOLDER = BASE_URL + "api/folder/create";
    public static final String UPDATE_FOLDER = BASE_URL + "api/folder/update";
    public static final String DELETE_FOLDER = BASE_URL + "api/folder/delete";
    public static final String FILE_LIST = BASE_URL + "api/file/list";
    public static final String GET_LIB_FILE_LIST = BASE_URL + "api/library/files";
    public static final String UPLOAD_FILE = BASE_URL + "api/file/upload";
    public static final String UPDATE_FILE = BASE_URL + "api/file/update";
    public static final String DELETE_FILE = BASE_URL + "api/file/delete";
    public static final String COPY_FILE = BASE_URL + "api/file/copy";
    public static final String FILE_TRANSCODE = BASE_URL + "api/file/transcode";

    /**
     * Statistics endpoints follow the same BASE_URL-plus-path rule. Their values are fixed once
     * the class has loaded.
     */
    public static final String CURRENT_MONTH_COURSE = BASE_URL + "api/statistics/month";
    public static final String STATISTICAL = BASE_URL + "api/statistics/attendance";
    public static final String GET_COURSE_RECORD = BASE_URL + "api/statistics/records";
}
