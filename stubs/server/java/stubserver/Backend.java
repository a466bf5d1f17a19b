// Stand-in for the app's backend (its real server is not available): the in-memory data, loaded
// from /seed.json with the media files under /files/ that it names, and the logic of every endpoint. Answers use the wrapper {code, msg, data}, code 200 = success.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

class Backend {

    static final int OK = 200;
    static final int FAIL = 400;
    static final int UNAUTHORIZED = 401;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Request {
        String path;
        String token;
        String appVersion;
        String baseUrl;
        JsonObject json;
        Map<String, Upload> files = new HashMap<>();
    }

    static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    static class Response {
        JsonObject body;
        String token;
    }

    private final JsonObject seed;
    private final Map<String, byte[]> media;
    private final Map<String, Integer> tokens = new HashMap<>();
    private JsonObject db;
    private Map<String, byte[]> files;
    private int nextId;

    Backend() {
        seed = loadSeed();
        media = loadMedia();
        reset();
    }

    private static JsonObject loadSeed() {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not found");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    /** The seed's media files, by their path under /files/ (as the seed names them). */
    private static Map<String, byte[]> loadMedia() {
        Map<String, byte[]> media = new HashMap<>();
        try {
            Path root = Paths.get(Backend.class.getResource("/files").toURI());
            try (Stream<Path> paths = Files.walk(root)) {
                for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                    media.put(root.relativize(path).toString(), Files.readAllBytes(path));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("seed files not found", e);
        }
        return media;
    }

    synchronized void reset() {
        db = seed.deepCopy();
        files = new HashMap<>(media);
        nextId = 10000;
        LocalDate today = LocalDate.now();
        for (JsonObject lesson : list("lessons")) {
            lesson.addProperty("beginTime", dateTime(today, lesson, "day", "begin"));
            lesson.addProperty("endTime", dateTime(today, lesson, "day", "end"));
        }
        for (JsonObject clazz : list("clazzes")) {
            clazz.addProperty("beginDate", today.plusDays(clazz.get("beginDay").getAsInt()).format(DAY));
            for (JsonElement student : clazz.getAsJsonArray("students")) {
                JsonObject s = student.getAsJsonObject();
                s.addProperty("createTime", today.plusDays(s.get("createDay").getAsInt()).format(DAY) + " 10:00:00");
            }
        }
        for (JsonObject homework : list("homework")) {
            homework.addProperty("createTime", dateTime(today, homework, "createDay", "createAt"));
            homework.addProperty("cutOffTime", dateTime(today, homework, "cutOffDay", "cutOffAt"));
            for (JsonElement submission : homework.getAsJsonArray("submissions")) {
                JsonObject s = submission.getAsJsonObject();
                s.addProperty("commitTime", s.get("commitDay").isJsonNull() ? "" : dateTime(today, s, "commitDay", "commitAt"));
            }
        }
        for (String name : new String[]{"notices", "announcements"}) {
            for (JsonObject item : list(name)) {
                item.addProperty("createTime", dateTime(today, item, "day", "at"));
                item.add("readBy", new JsonArray());
            }
        }
        for (String name : new String[]{"folders", "libFolders"}) {
            for (JsonObject folder : list(name)) {
                folder.addProperty("createTime", dateTime(today, folder, "createDay", "createAt"));
                for (JsonElement file : folder.getAsJsonArray("files")) {
                    file.getAsJsonObject().addProperty("createTime", folder.get("createTime").getAsString());
                }
            }
        }
        JsonObject version = db.getAsJsonObject("version");
        // The file served at apkPath is a short fixed text, not an installable package as a real
        // update server would serve.
        files.put(version.get("apkPath").getAsString(), "stand-in apk".getBytes(StandardCharsets.UTF_8));
    }

    synchronized void setLatestVersion(int code, String name) {
        JsonObject version = db.getAsJsonObject("version");
        version.addProperty("latestCode", code);
        version.addProperty("latestName", name);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    static String page(String name) {
        switch (name) {
            case "privacy.html":
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body>"
                        + "<h1>隐私政策</h1><p>本应用仅在提供教学服务所需的范围内收集和使用您的信息。</p></body></html>";
            case "agreement.html":
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body>"
                        + "<h1>服务协议</h1><p>使用本应用即表示您同意遵守平台的教学服务规则。</p></body></html>";
            default:
                return null;
        }
    }

    synchronized Response handle(Request request) {
        if (request.path.equals("login")) {
            return login(request.json);
        }
        Integer userId = request.token == null ? null : tokens.get(request.token);
        if (userId == null) {
            return wrap(UNAUTHORIZED, "登录已过期", JsonNull.INSTANCE);
        }
        JsonObject me = byId("teachers", userId);
        JsonObject q = request.json;
        switch (request.path) {
            case "user/info":
                return ok(obj("realname", me.get("name"), "headPortrait", me.get("headPortrait"), "gender", me.get("gender"),
                        "tchAge", me.get("tchAge"), "introduce", me.get("introduce"),
                        "preachCover", me.get("preachCover"), "preachVideo", me.get("preachVideo")));
            case "user/sig":
                // The signature is "sig-" plus the user id, which the TRTCCloud stub accepts
                // because it only checks that userSig is non-empty; a real TRTC UserSig is signed
                // with the application's secret key, and the real SDK would reject this value.
                return ok(obj("id", userId, "userSig", "sig-" + userId));
            case "user/password":
                return changePassword(me, q);
            case "version/update":
                return versionUpdate(request);
            case "course/calendar":
                return calendar(userId, q);
            case "course/today":
                return today(userId, q);
            case "course/list":
                return classCourse(userId, q);
            case "course/start":
                return startCourse(q);
            case "course/room":
                return enterRoom(q);
            case "course/over":
                return overCourse(q);
            case "attendance/students":
                return students(q);
            case "attendance/live":
            case "attendance/offline":
                return attendance(q, false);
            case "attendance/record":
                return attendance(q, true);
            case "sign/students":
                return signStudents(q);
            case "sign/in":
                return signIn(request);
            case "sign/cancel":
                return cancelSignIn(q);
            case "clazz/main":
                return clazzList(userId, "mainTeacherId", q);
            case "clazz/assistant":
                return clazzList(userId, "assistantTeacherId", q);
            case "clazz/head":
                return clazzList(userId, "headTeacherId", q);
            case "clazz/info":
                return clazzInfo(q);
            case "clazz/members":
                return clazzMembers(q);
            case "homework/list":
                return homeworkList(userId, q);
            case "homework/detail":
                return homeworkDetail(q);
            case "homework/submissions":
                return submissions(q);
            case "homework/correct":
                return correct(q);
            case "homework/decorate":
                return decorate(q);
            case "homework/upload":
                return upload(request, "homework");
            case "notice/latest":
                return latestNotice(userId);
            case "notice/list":
                return notices(userId, q);
            case "announcement/list":
                return announcements(userId, q);
            case "announcement/read":
                return read(userId, q);
            case "folder/list":
                return folders(userId, "folders", q);
            case "library/folders":
                return folders(null, "libFolders", q);
            case "folder/create":
                return createFolder(userId, q);
            case "folder/update":
                return updateFolder(userId, q);
            case "folder/delete":
                return deleteFolder(userId, q);
            case "file/list":
                return fileList(userId, "folders", q);
            case "library/files":
                return fileList(null, "libFolders", q);
            case "file/upload":
                return uploadFile(userId, request);
            case "file/update":
                return updateFile(userId, q);
            case "file/delete":
                return deleteFile(userId, q);
            case "file/copy":
                return copyFile(userId, q);
            case "file/transcode":
                return transcode(q);
            case "statistics/month":
                return currentMonth(userId);
            case "statistics/attendance":
                return statistical(userId, q);
            case "statistics/records":
                return courseRecords(userId, q);
            default:
                return null;
        }
    }

    // account

    private Response login(JsonObject q) {
        String number = str(q, "number");
        String password = str(q, "password");
        for (JsonObject teacher : list("teachers")) {
            if (number.equals(str(teacher, "number")) && password.equals(str(teacher, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, teacher.get("id").getAsInt());
                Response response = ok(obj("id", teacher.get("id"), "userSig", "sig-" + teacher.get("id").getAsInt()));
                response.token = token;
                return response;
            }
        }
        return fail("账号或密码错误");
    }

    private Response changePassword(JsonObject me, JsonObject q) {
        if (!str(me, "password").equals(str(q, "oldPassword"))) {
            return fail("原密码错误");
        }
        if (str(q, "newPassword").isEmpty()) {
            return fail("新密码不能为空");
        }
        me.addProperty("password", str(q, "newPassword"));
        return ok(JsonNull.INSTANCE);
    }

    private Response versionUpdate(Request request) {
        int current = 0;
        try {
            current = Integer.parseInt(request.appVersion.trim());
        } catch (RuntimeException ignored) {
        }
        JsonObject version = db.getAsJsonObject("version");
        JsonObject body = obj("code", OK, "msg", "success",
                "update", current < version.get("latestCode").getAsInt() ? "Yes" : "No",
                "new_version", version.get("latestName"),
                "update_log", version.get("updateLog"),
                "apk_file_url", request.baseUrl + "files/" + version.get("apkPath").getAsString(),
                "target_size", version.get("targetSize"),
                "constraint", version.get("constraint"));
        return reply(body);
    }

    // lessons

    private List<JsonObject> taughtLessons(int userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lesson : list("lessons")) {
            if (byId("clazzes", lesson.get("clazzId").getAsInt()).get("mainTeacherId").getAsInt() == userId) {
                result.add(lesson);
            }
        }
        result.sort(Comparator.comparing(l -> str(l, "beginTime")));
        return result;
    }

    private Response calendar(int userId, JsonObject q) {
        String month = day(q).substring(0, 7);
        JsonArray days = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject lesson : taughtLessons(userId)) {
            String day = str(lesson, "beginTime").substring(0, 10);
            if (day.startsWith(month) && !seen.contains(day)) {
                seen.add(day);
                days.add(obj("day", day));
            }
        }
        return ok(days);
    }

    private Response today(int userId, JsonObject q) {
        String day = day(q);
        JsonArray result = new JsonArray();
        for (JsonObject lesson : taughtLessons(userId)) {
            if (str(lesson, "beginTime").startsWith(day)) {
                result.add(lessonRecord(lesson));
            }
        }
        return ok(result);
    }

    private Response classCourse(int userId, JsonObject q) {
        JsonObject data = data(q);
        int clazzId = num(data, "clazzId");
        int status = num(data, "lessonStatus");
        String name = str(data, "lessonName");
        List<JsonElement> result = new ArrayList<>();
        List<JsonObject> lessons = list("lessons");
        lessons.sort(Comparator.comparing(l -> str(l, "beginTime")));
        for (JsonObject lesson : lessons) {
            int lessonStatus = lesson.get("status").getAsInt();
            if (!inScope(userId, clazzId, lesson)) {
                continue;
            }
            if (status == 1 ? lessonStatus > 2 : status > 1 && lessonStatus != status) {
                continue;
            }
            if (!str(lesson, "lessonName").contains(name)) {
                continue;
            }
            result.add(lessonRecord(lesson));
        }
        return ok(paged(q, result));
    }

    private Response startCourse(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "id"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        if (lesson.get("status").getAsInt() == 4) {
            return fail("课程已结束");
        }
        lesson.addProperty("status", 3);
        lesson.addProperty("isSignIn", 1);
        return ok(JsonNull.INSTANCE);
    }

    private Response enterRoom(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "id"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        if (lesson.get("status").getAsInt() == 4) {
            return fail("课程已结束");
        }
        JsonObject clazz = byId("clazzes", lesson.get("clazzId").getAsInt());
        return ok(obj("id", lesson.get("id"), "podiumNop", clazz.get("podiumNop"),
                "mainTeacher", clazz.get("mainTeacherId"), "assistantTeacher", clazz.get("assistantTeacherId"),
                "headTeacher", clazz.get("headTeacherId")));
    }

    private Response overCourse(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "id"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        lesson.addProperty("status", 4);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject lessonRecord(JsonObject lesson) {
        JsonObject clazz = byId("clazzes", lesson.get("clazzId").getAsInt());
        JsonObject homework = homeworkOf(lesson.get("id").getAsInt());
        return obj("id", lesson.get("id"), "clazzId", lesson.get("clazzId"),
                "courseName", clazz.get("courseName"), "lessonName", lesson.get("lessonName"),
                "clazzName", clazz.get("name"), "classroom", clazz.get("classroom"),
                "mainTeacher", teacherName(clazz.get("mainTeacherId").getAsInt()),
                "address", lesson.get("address"), "prepare", lesson.get("prepare"),
                "beginTime", lesson.get("beginTime"), "endTime", lesson.get("endTime"),
                "lessonType", lesson.get("lessonType"), "status", lesson.get("status"),
                "courseSpec", clazz.get("courseSpec"), "isSignIn", lesson.get("isSignIn"),
                "work", homework == null ? JsonNull.INSTANCE : obj("id", homework.get("id"), "content", homework.get("content")));
    }

    // attendance

    private JsonObject attendanceOf(int lessonId, int studentId) {
        for (JsonObject row : list("attendance")) {
            if (row.get("lessonId").getAsInt() == lessonId && row.get("studentId").getAsInt() == studentId) {
                return row;
            }
        }
        JsonObject row = obj("lessonId", lessonId, "studentId", studentId, "isSignIn", 0, "isLate", 0, "isLeave", 0, "photo", "");
        db.getAsJsonArray("attendance").add(row);
        return row;
    }

    private List<JsonObject> lessonStudents(JsonObject lesson) {
        List<JsonObject> result = new ArrayList<>();
        JsonObject clazz = byId("clazzes", lesson.get("clazzId").getAsInt());
        for (JsonElement member : clazz.getAsJsonArray("students")) {
            result.add(member.getAsJsonObject());
        }
        return result;
    }

    private Response students(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "id"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        JsonArray result = new JsonArray();
        for (JsonObject member : lessonStudents(lesson)) {
            int studentId = member.get("id").getAsInt();
            JsonObject row = attendanceOf(lesson.get("id").getAsInt(), studentId);
            result.add(obj("id", studentId, "name", byId("students", studentId).get("name"),
                    "stuType", member.get("stuType"), "isLeave", row.get("isLeave")));
        }
        return ok(result);
    }

    private Response attendance(JsonObject q, boolean recorded) {
        JsonObject lesson = byId("lessons", num(q, "id"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        int normal = 0;
        int leave = 0;
        int absence = 0;
        int late = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject member : lessonStudents(lesson)) {
            int studentId = member.get("id").getAsInt();
            JsonObject row = attendanceOf(lesson.get("id").getAsInt(), studentId);
            int isSignIn = row.get("isSignIn").getAsInt();
            int isLate = row.get("isLate").getAsInt();
            int isLeave = row.get("isLeave").getAsInt();
            if (recorded) {
                if (isSignIn == 1) {
                    normal++;
                } else {
                    absence++;
                }
            } else {
                if (isSignIn == 1 && isLate == 0) {
                    normal++;
                }
                if (isLeave == 1) {
                    leave++;
                }
                if (isLate == 1) {
                    late++;
                }
                if (isSignIn == 0 && isLeave == 0) {
                    absence++;
                }
            }
            rows.add(obj("name", byId("students", studentId).get("name"), "stuType", member.get("stuType"),
                    "isLate", isLate, "isSignIn", isSignIn, "isLeave", isLeave, "photo", row.get("photo")));
        }
        return ok(obj("normal", normal, "leave", leave, "absence", absence, "late", late, "list", rows));
    }

    private Response signStudents(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "clId"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        String name = str(q, "name");
        JsonArray result = new JsonArray();
        for (JsonObject member : lessonStudents(lesson)) {
            int studentId = member.get("id").getAsInt();
            JsonObject student = byId("students", studentId);
            if (!str(student, "name").contains(name)) {
                continue;
            }
            JsonObject row = attendanceOf(lesson.get("id").getAsInt(), studentId);
            result.add(obj("id", studentId, "name", student.get("name"), "stuType", member.get("stuType"),
                    "isLeave", row.get("isLeave"), "isSignIn", row.get("isSignIn"), "photo", row.get("photo")));
        }
        return ok(result);
    }

    private Response signIn(Request request) {
        JsonObject lesson = byId("lessons", num(request.json, "clId"));
        int studentId = num(request.json, "stuId");
        if (lesson == null || byId("students", studentId) == null) {
            return fail("学员不存在");
        }
        Upload upload = request.files.get("file");
        if (upload == null) {
            return fail("请上传签到照片");
        }
        String path = store("sign", upload);
        JsonObject row = attendanceOf(lesson.get("id").getAsInt(), studentId);
        row.addProperty("isSignIn", 1);
        row.addProperty("isLeave", 0);
        row.addProperty("photo", path);
        return ok(new JsonPrimitive(path));
    }

    private Response cancelSignIn(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "clId"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        JsonObject row = attendanceOf(lesson.get("id").getAsInt(), num(q, "stuId"));
        row.addProperty("isSignIn", 0);
        row.addProperty("isLate", 0);
        row.addProperty("photo", "");
        return ok(JsonNull.INSTANCE);
    }

    // classes

    /** the lesson is of the asked class, or (none asked) of a class where the user has a role */
    private boolean inScope(int userId, int clazzId, JsonObject lesson) {
        int lessonClazz = lesson.get("clazzId").getAsInt();
        if (clazzId > 0) {
            return lessonClazz == clazzId;
        }
        JsonObject clazz = byId("clazzes", lessonClazz);
        return clazz.get("mainTeacherId").getAsInt() == userId || clazz.get("assistantTeacherId").getAsInt() == userId
                || clazz.get("headTeacherId").getAsInt() == userId;
    }

    private Response clazzList(int userId, String roleKey, JsonObject q) {
        String name = str(data(q), "name");
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject clazz : list("clazzes")) {
            if (clazz.get(roleKey).getAsInt() != userId || !str(clazz, "name").contains(name)) {
                continue;
            }
            result.add(obj("id", clazz.get("id"), "name", clazz.get("name"), "courseSpec", clazz.get("courseSpec"),
                    "classroomNop", clazz.get("classroomNop"), "applicantsCount", clazz.getAsJsonArray("students").size(),
                    "courseName", clazz.get("courseName"), "classroom", clazz.get("classroom")));
        }
        return ok(paged(q, result));
    }

    private Response clazzInfo(JsonObject q) {
        JsonObject clazz = byId("clazzes", num(q, "id"));
        if (clazz == null) {
            return fail("班级不存在");
        }
        return ok(obj("id", clazz.get("id"), "name", clazz.get("name"), "courseSpec", clazz.get("courseSpec"),
                "classroomNop", clazz.get("classroomNop"), "courseName", clazz.get("courseName"),
                "beginDate", clazz.get("beginDate"), "classroom", clazz.get("classroom"),
                "introduce", clazz.get("introduce"), "studentNop", clazz.getAsJsonArray("students").size(),
                "mainTchInfo", teacherInfo(clazz.get("mainTeacherId").getAsInt()),
                "assistantTchInfo", teacherInfo(clazz.get("assistantTeacherId").getAsInt()),
                "headTchInfo", teacherInfo(clazz.get("headTeacherId").getAsInt())));
    }

    private JsonElement teacherInfo(int teacherId) {
        JsonObject teacher = byId("teachers", teacherId);
        if (teacher == null) {
            return JsonNull.INSTANCE;
        }
        return obj("id", teacherId, "headPortrait", teacher.get("headPortrait"), "realname", teacher.get("name"));
    }

    private Response clazzMembers(JsonObject q) {
        JsonObject data = data(q);
        JsonObject clazz = byId("clazzes", num(data, "clazzId"));
        if (clazz == null) {
            return fail("班级不存在");
        }
        String name = str(data, "stuName");
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement element : clazz.getAsJsonArray("students")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject student = byId("students", member.get("id").getAsInt());
            if (!str(student, "name").contains(name)) {
                continue;
            }
            result.add(obj("id", student.get("id"), "headPortrait", student.get("headPortrait"), "realname", student.get("name"),
                    "lessonNumber", member.get("lessonNumber"), "lessonBalance", member.get("lessonBalance"),
                    "createTime", member.get("createTime"), "setMealName", member.get("setMealName"), "status", member.get("status")));
        }
        return ok(paged(q, result));
    }

    // homework

    private JsonObject homeworkOf(int lessonId) {
        for (JsonObject homework : list("homework")) {
            if (homework.get("lessonId").getAsInt() == lessonId) {
                return homework;
            }
        }
        return null;
    }

    private JsonObject homeworkRecord(JsonObject homework) {
        JsonObject lesson = byId("lessons", homework.get("lessonId").getAsInt());
        int tbc = 0;
        for (JsonElement submission : homework.getAsJsonArray("submissions")) {
            if (submission.getAsJsonObject().get("status").getAsInt() == 2) {
                tbc++;
            }
        }
        return obj("id", homework.get("id"), "lessonId", lesson.get("id"), "clazzId", lesson.get("clazzId"),
                "lessonName", lesson.get("lessonName"), "lessonType", lesson.get("lessonType"),
                "content", homework.get("content"), "createTime", homework.get("createTime"),
                "cutOffTime", homework.get("cutOffTime"), "feedback", homework.get("feedback"), "tbcCount", tbc,
                "videoUrl", homework.get("videoUrl"), "imageUrl", homework.get("imageUrl"));
    }

    private Response homeworkList(int userId, JsonObject q) {
        JsonObject data = data(q);
        int clazzId = num(data, "clazzId");
        String keyword = str(data, "keyword");
        List<JsonObject> items = list("homework");
        items.sort(Comparator.comparing((JsonObject h) -> str(h, "createTime")).reversed());
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject homework : items) {
            JsonObject lesson = byId("lessons", homework.get("lessonId").getAsInt());
            if (!inScope(userId, clazzId, lesson)) {
                continue;
            }
            if (!str(homework, "content").contains(keyword) && !str(lesson, "lessonName").contains(keyword)) {
                continue;
            }
            result.add(homeworkRecord(homework));
        }
        return ok(paged(q, result));
    }

    private Response homeworkDetail(JsonObject q) {
        JsonObject homework = byId("homework", num(q, "id"));
        if (homework == null) {
            return fail("作业不存在");
        }
        return ok(homeworkRecord(homework));
    }

    private Response submissions(JsonObject q) {
        JsonObject homework = byId("homework", num(data(q), "id"));
        if (homework == null) {
            return fail("作业不存在");
        }
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement element : homework.getAsJsonArray("submissions")) {
            JsonObject s = element.getAsJsonObject();
            JsonObject student = byId("students", s.get("studentId").getAsInt());
            result.add(obj("id", s.get("id"), "status", s.get("status"), "commitTime", s.get("commitTime"),
                    "stuInfo", obj("headPortrait", student.get("headPortrait"), "realname", student.get("name"), "number", student.get("number")),
                    "text", s.get("text"), "image", s.get("image").toString(), "video", s.get("video").toString(),
                    "audio", s.get("audio").toString(), "level", s.get("level"), "evaluate", s.get("evaluate")));
        }
        return ok(paged(q, result));
    }

    private Response correct(JsonObject q) {
        int id = num(q, "id");
        for (JsonObject homework : list("homework")) {
            for (JsonElement element : homework.getAsJsonArray("submissions")) {
                JsonObject s = element.getAsJsonObject();
                if (s.get("id").getAsInt() != id) {
                    continue;
                }
                if (s.get("status").getAsInt() == 1) {
                    return reply(obj("code", FAIL, "msg", "学员未提交作业"));
                }
                s.addProperty("status", 3);
                s.addProperty("level", num(q, "level"));
                s.addProperty("evaluate", str(q, "evaluate"));
                return reply(obj("code", OK, "msg", "批改成功"));
            }
        }
        return reply(obj("code", FAIL, "msg", "作业不存在"));
    }

    private Response decorate(JsonObject q) {
        JsonObject lesson = byId("lessons", num(q, "id"));
        if (lesson == null) {
            return fail("课程不存在");
        }
        if (homeworkOf(lesson.get("id").getAsInt()) != null) {
            return fail("该课程已布置作业");
        }
        if (str(q, "content").isEmpty()) {
            return fail("请输入作业内容");
        }
        JsonArray submissions = new JsonArray();
        for (JsonObject member : lessonStudents(lesson)) {
            submissions.add(obj("id", nextId++, "studentId", member.get("id"), "status", 1, "commitTime", "", "text", "",
                    "image", new JsonArray(), "video", new JsonArray(), "audio", new JsonArray(), "level", 0, "evaluate", ""));
        }
        db.getAsJsonArray("homework").add(obj("id", nextId++, "lessonId", lesson.get("id"), "content", str(q, "content"),
                "createTime", LocalDateTime.now().format(TIME), "cutOffTime", str(q, "endTime"), "feedback", "",
                "imageUrl", str(q, "imageUrl"), "videoUrl", str(q, "videoUrl"), "submissions", submissions));
        return ok(JsonNull.INSTANCE);
    }

    private Response upload(Request request, String dir) {
        Upload upload = request.files.get("file");
        if (upload == null) {
            return fail("请选择文件");
        }
        return ok(new JsonPrimitive(store(dir, upload)));
    }

    private String store(String dir, Upload upload) {
        String name = upload.filename;
        int dot = name.lastIndexOf('.');
        String path = dir + "/" + nextId++ + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
        files.put(path, upload.data);
        return path;
    }

    // notices

    private List<JsonObject> noticesOf(int userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject notice : list("notices")) {
            if (notice.get("teacherId").getAsInt() == userId) {
                result.add(notice);
            }
        }
        result.sort(Comparator.comparing((JsonObject n) -> str(n, "createTime")).reversed());
        return result;
    }

    private Response latestNotice(int userId) {
        List<JsonObject> notices = noticesOf(userId);
        if (notices.isEmpty()) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject latest = notices.get(0);
        return ok(obj("id", latest.get("id"), "title", latest.get("title"), "content", latest.get("content"), "createTime", latest.get("createTime")));
    }

    private Response notices(int userId, JsonObject q) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject notice : noticesOf(userId)) {
            result.add(obj("id", notice.get("id"), "title", notice.get("title"), "content", notice.get("content"),
                    "createTime", notice.get("createTime"), "data", notice.get("push").toString()));
        }
        return ok(paged(q, result));
    }

    private Response announcements(int userId, JsonObject q) {
        List<JsonObject> items = list("announcements");
        items.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed());
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject item : items) {
            result.add(obj("id", item.get("id"), "title", item.get("title"), "content", item.get("content"),
                    "createTime", item.get("createTime"), "isRead", item.getAsJsonArray("readBy").contains(new JsonPrimitive(userId)) ? 1 : 0));
        }
        return ok(paged(q, result));
    }

    private Response read(int userId, JsonObject q) {
        JsonObject item = byId("announcements", num(q, "id"));
        if (item == null) {
            return fail("公告不存在");
        }
        JsonArray readBy = item.getAsJsonArray("readBy");
        if (!readBy.contains(new JsonPrimitive(userId))) {
            readBy.add(userId);
        }
        return ok(JsonNull.INSTANCE);
    }

    // materials

    private List<JsonObject> foldersOf(Integer userId, String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject folder : list(key)) {
            if (userId == null || folder.get("teacherId").getAsInt() == userId) {
                result.add(folder);
            }
        }
        return result;
    }

    private JsonObject folder(Integer userId, String key, int id) {
        for (JsonObject folder : foldersOf(userId, key)) {
            if (folder.get("id").getAsInt() == id) {
                return folder;
            }
        }
        return null;
    }

    private Response folders(Integer userId, String key, JsonObject q) {
        String name = str(data(q), "name");
        List<JsonObject> items = foldersOf(userId, key);
        items.sort(Comparator.comparing((JsonObject f) -> str(f, "createTime")).thenComparing(f -> f.get("id").getAsInt()).reversed());
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject folder : items) {
            if (str(folder, "name").contains(name)) {
                result.add(obj("id", folder.get("id"), "name", folder.get("name"), "createTime", folder.get("createTime"),
                        "fileCount", folder.getAsJsonArray("files").size()));
            }
        }
        return ok(paged(q, result));
    }

    private Response createFolder(int userId, JsonObject q) {
        String name = str(q, "name").trim();
        if (name.isEmpty()) {
            return fail("请输入文件夹名称");
        }
        db.getAsJsonArray("folders").add(obj("id", nextId++, "teacherId", userId, "name", name,
                "createTime", LocalDateTime.now().format(TIME), "files", new JsonArray()));
        return ok(JsonNull.INSTANCE);
    }

    private Response updateFolder(int userId, JsonObject q) {
        JsonObject folder = folder(userId, "folders", num(q, "id"));
        if (folder == null) {
            return fail("文件夹不存在");
        }
        if (str(q, "name").trim().isEmpty()) {
            return fail("请输入文件夹名称");
        }
        folder.addProperty("name", str(q, "name").trim());
        return ok(JsonNull.INSTANCE);
    }

    private Response deleteFolder(int userId, JsonObject q) {
        JsonObject folder = folder(userId, "folders", num(q, "id"));
        if (folder == null) {
            return fail("文件夹不存在");
        }
        db.getAsJsonArray("folders").remove(folder);
        return ok(JsonNull.INSTANCE);
    }

    private Response fileList(Integer userId, String key, JsonObject q) {
        JsonObject data = data(q);
        JsonObject folder = folder(userId, key, num(data, "folderId"));
        if (folder == null) {
            return fail("文件夹不存在");
        }
        String keyword = str(data, "keyword");
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement element : folder.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            if (str(file, "name").contains(keyword)) {
                result.add(obj("id", file.get("id"), "name", file.get("name"), "type", file.get("type"), "path", file.get("path"),
                        "taskId", file.get("taskId"), "createTime", file.get("createTime")));
            }
        }
        return ok(paged(q, result));
    }

    private JsonObject[] findFile(Integer userId, String key, int id) {
        for (JsonObject folder : foldersOf(userId, key)) {
            for (JsonElement element : folder.getAsJsonArray("files")) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) {
                    return new JsonObject[]{folder, element.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private Response uploadFile(int userId, Request request) {
        JsonObject folder = folder(userId, "folders", num(request.json, "folderId"));
        Upload upload = request.files.get("file");
        if (folder == null || upload == null) {
            return fail(folder == null ? "文件夹不存在" : "请选择文件");
        }
        String name = upload.filename;
        int dot = name.lastIndexOf('.');
        String path = store("material", upload);
        folder.getAsJsonArray("files").add(obj("id", nextId++, "name", dot >= 0 ? name.substring(0, dot) : name,
                "type", dot >= 0 ? name.substring(dot + 1).toLowerCase() : "", "path", path, "taskId", "",
                "createTime", LocalDateTime.now().format(TIME)));
        return ok(JsonNull.INSTANCE);
    }

    private Response updateFile(int userId, JsonObject q) {
        JsonObject[] found = findFile(userId, "folders", num(q, "id"));
        if (found == null) {
            return fail("文件不存在");
        }
        if (str(q, "name").trim().isEmpty()) {
            return fail("请输入文件名称");
        }
        found[1].addProperty("name", str(q, "name").trim());
        return ok(JsonNull.INSTANCE);
    }

    private Response deleteFile(int userId, JsonObject q) {
        JsonObject[] found = findFile(userId, "folders", num(q, "id"));
        if (found == null) {
            return fail("文件不存在");
        }
        found[0].getAsJsonArray("files").remove(found[1]);
        return ok(JsonNull.INSTANCE);
    }

    private Response copyFile(int userId, JsonObject q) {
        JsonObject[] found = findFile(null, "libFolders", num(q, "fileId"));
        JsonObject folder = folder(userId, "folders", num(q, "folderId"));
        if (found == null || folder == null) {
            return fail(found == null ? "文件不存在" : "文件夹不存在");
        }
        JsonObject copy = found[1].deepCopy();
        copy.addProperty("id", nextId++);
        copy.addProperty("createTime", LocalDateTime.now().format(TIME));
        folder.getAsJsonArray("files").add(copy);
        return ok(JsonNull.INSTANCE);
    }

    private Response transcode(JsonObject q) {
        int id = num(q, "id");
        JsonObject[] found = findFile(null, "folders", id);
        if (found == null) {
            found = findFile(null, "libFolders", id);
        }
        if (found == null) {
            return fail("文件不存在");
        }
        if (str(found[1], "taskId").isEmpty()) {
            found[1].addProperty("taskId", "task-" + id);
        }
        return ok(found[1].get("taskId"));
    }

    // statistics

    private List<JsonObject> finishedLessons(int userId, JsonObject range) {
        String begin = str(range, "begin");
        String end = str(range, "end");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lesson : taughtLessons(userId)) {
            String day = str(lesson, "beginTime").substring(0, 10);
            if (lesson.get("status").getAsInt() == 4 && (begin.isEmpty() || day.compareTo(begin) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)) {
                result.add(lesson);
            }
        }
        return result;
    }

    private static JsonPrimitive number(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    private Response currentMonth(int userId) {
        String month = LocalDate.now().format(DAY).substring(0, 7);
        double sum = 0;
        for (JsonObject lesson : finishedLessons(userId, new JsonObject())) {
            if (str(lesson, "beginTime").startsWith(month) && lesson.get("isSignIn").getAsInt() == 1) {
                sum += lesson.get("period").getAsDouble();
            }
        }
        return ok(obj("current", number(sum)));
    }

    private Response statistical(int userId, JsonObject q) {
        int normal = 0;
        int absence = 0;
        int late = 0;
        int leaveEarly = 0;
        for (JsonObject lesson : finishedLessons(userId, q)) {
            int isSignIn = lesson.get("isSignIn").getAsInt();
            int isLate = lesson.get("isLate").getAsInt();
            int isLeaveEarly = lesson.get("isLeaveEarly").getAsInt();
            if (isSignIn == 0) {
                absence++;
            } else if (isLate == 0 && isLeaveEarly == 0) {
                normal++;
            }
            late += isLate;
            leaveEarly += isLeaveEarly;
        }
        return ok(obj("normal", normal, "absence", absence, "late", late, "leaveEarly", leaveEarly));
    }

    private Response courseRecords(int userId, JsonObject q) {
        List<JsonObject> lessons = finishedLessons(userId, data(q));
        lessons.sort(Comparator.comparing((JsonObject l) -> str(l, "beginTime")).reversed());
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject lesson : lessons) {
            JsonObject record = lessonRecord(lesson);
            record.remove("work");
            record.add("isLate", lesson.get("isLate"));
            record.add("isLeaveEarly", lesson.get("isLeaveEarly"));
            record.add("period", lesson.get("isSignIn").getAsInt() == 1 ? number(lesson.get("period").getAsDouble()) : new JsonPrimitive(0));
            result.add(record);
        }
        return ok(paged(q, result));
    }

    // helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : db.getAsJsonArray(key)) {
            result.add(element.getAsJsonObject());
        }
        return result;
    }

    private JsonObject byId(String key, int id) {
        for (JsonObject item : list(key)) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private String teacherName(int id) {
        JsonObject teacher = byId("teachers", id);
        return teacher == null ? "" : str(teacher, "name");
    }

    private static String dateTime(LocalDate today, JsonObject item, String dayKey, String timeKey) {
        return today.plusDays(item.get(dayKey).getAsInt()).format(DAY) + " " + item.get(timeKey).getAsString();
    }

    private static String day(JsonObject q) {
        String day = str(q, "day");
        return day.length() >= 10 ? day.substring(0, 10) : LocalDate.now().format(DAY);
    }

    private static JsonObject data(JsonObject q) {
        JsonElement data = q.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str(o, key).trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    private static JsonObject paged(JsonObject q, List<JsonElement> items) {
        JsonElement pageElement = q.get("page");
        JsonObject page = pageElement != null && pageElement.isJsonObject() ? pageElement.getAsJsonObject() : new JsonObject();
        int current = Math.max(1, num(page, "current"));
        int size = num(page, "size") > 0 ? num(page, "size") : 10;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) {
            records.add(items.get(i));
        }
        return obj("records", records, "total", items.size(), "size", size, "current", current,
                "pages", (items.size() + size - 1) / size);
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            String key = (String) pairs[i];
            if (value == null) {
                o.add(key, JsonNull.INSTANCE);
            } else if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            } else {
                o.addProperty(key, value.toString());
            }
        }
        return o;
    }

    private static Response reply(JsonObject body) {
        Response response = new Response();
        response.body = body;
        return response;
    }

    private static Response wrap(int code, String msg, JsonElement data) {
        return reply(obj("code", code, "msg", msg, "data", data));
    }

    private static Response ok(JsonElement data) {
        return wrap(OK, "success", data);
    }

    private static Response fail(String msg) {
        return wrap(FAIL, msg, JsonNull.INSTANCE);
    }
}
