// Stand-in for the Tencent interactive whiteboard SDK TEduBoard (com.tencent.teduboard): the SDK is a
// native/WebView component that is not served, so it cannot run on a JVM. It keeps files, boards and
// tool settings in memory and answers through the callbacks on the main thread. Nothing is drawn and
// the default IM sync between board instances is not simulated.
package com.tencent.teduboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TEduBoardController {
    private static final String DEFAULT_FILE = "#DEFAULT";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> callbacks = new ArrayList<>();
    private final List<BoardFile> files = new ArrayList<>();
    private View renderView;
    private int nextId;
    private String currentFile = "";
    private String currentBoard = "";
    private TEduBoardAuthParam authParam;
    private int classId;
    private boolean drawEnable = true;
    private TEduBoardColor brushColor;
    private TEduBoardColor textColor;
    private int brushThin;
    private int textSize;
    private int toolType = 1;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Only drawEnable, textColor, textSize and brushThin are taken from initParam. The ratio,
     * globalBackgroundColor and smoothLevel are ignored, which the real SDK applies. Only
     * onTEBInit is posted here; onTEBHistroyDataSyncCompleted never fires.
     */
    public void init(TEduBoardAuthParam authParam, int classId, TEduBoardInitParam initParam) {
        this.authParam = authParam;
        this.classId = classId;
        drawEnable = initParam.drawEnable;
        textColor = initParam.textColor;
        textSize = initParam.textSize;
        brushThin = initParam.brushThin;
        toolType = 1;
        files.clear();
        BoardFile file = new BoardFile(DEFAULT_FILE, "", null);
        file.boards.add(newId("board"));
        addFile(file);
        currentFile = DEFAULT_FILE;
        currentBoard = file.currentBoard;
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBInit();
            }
        });
    }

    public void uninit() {
        files.clear();
        currentFile = "";
        currentBoard = "";
        authParam = null;
        renderView = null;
    }

    public View getBoardRenderView() {
        if (renderView == null) {
            renderView = new View(context);
        }
        return renderView;
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    /**
     * The colour is discarded here: it is not stored, and no getter or callback reflects it. The
     * real SDK changes the board's background colour.
     */
    public void setBackgroundColor(TEduBoardColor color) {
    }

    public void setToolType(int type) {
        toolType = type;
    }

    public int getToolType() {
        return toolType;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public TEduBoardColor getBrushColor() {
        return brushColor;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public int getBrushThin() {
        return brushThin;
    }

    public void setTextColor(TEduBoardColor color) {
        textColor = color;
    }

    public TEduBoardColor getTextColor() {
        return textColor;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public int getTextSize() {
        return textSize;
    }

    public void clear(boolean clearBackground) {
        // No strokes are kept, so there is nothing to remove.
    }

    public List<TEduBoardFileInfo> getFileInfoList() {
        List<TEduBoardFileInfo> list = new ArrayList<>();
        for (BoardFile file : files) {
            TEduBoardFileInfo info = new TEduBoardFileInfo();
            info.fileId = file.fileId;
            info.title = file.title;
            list.add(info);
        }
        return list;
    }

    public String getCurrentFile() {
        return currentFile;
    }

    public String getCurrentBoard() {
        return currentBoard;
    }

    public List<String> getFileBoardList(String fileId) {
        BoardFile file = findFile(fileId);
        return file == null ? new ArrayList<String>() : new ArrayList<>(file.boards);
    }

    public List<String> getThumbnailImages(String fileId) {
        BoardFile file = findFile(fileId);
        return file == null || file.thumbnails == null ? new ArrayList<String>() : new ArrayList<>(file.thumbnails);
    }

    /**
     * The url argument is ignored and the new board gets no background. The real SDK uses it as
     * the added board's background image.
     */
    public String addBoard(String url) {
        BoardFile file = findFile(DEFAULT_FILE);
        if (file == null) {
            return null;
        }
        final String boardId = newId("board");
        int at = DEFAULT_FILE.equals(currentFile) ? file.boards.indexOf(currentBoard) + 1 : file.boards.size();
        file.boards.add(at, boardId);
        final List<String> added = new ArrayList<>();
        added.add(boardId);
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBAddBoard(added, DEFAULT_FILE);
            }
        });
        show(file, boardId);
        return boardId;
    }

    public void deleteBoard(String boardId) {
        final BoardFile file = findFile(DEFAULT_FILE);
        if (boardId == null) {
            boardId = currentBoard;
        }
        int index = file == null ? -1 : file.boards.indexOf(boardId);
        if (index < 0 || file.boards.size() == 1) {
            return;
        }
        file.boards.remove(index);
        final List<String> deleted = new ArrayList<>();
        deleted.add(boardId);
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBDeleteBoard(deleted, DEFAULT_FILE);
            }
        });
        if (boardId.equals(file.currentBoard)) {
            file.currentBoard = file.boards.get(Math.min(index, file.boards.size() - 1));
            if (DEFAULT_FILE.equals(currentFile)) {
                show(file, file.currentBoard);
            }
        }
    }

    public void gotoBoard(String boardId) {
        for (BoardFile file : files) {
            if (file.boards.contains(boardId)) {
                show(file, boardId);
                return;
            }
        }
    }

    public void switchFile(String fileId) {
        BoardFile file = findFile(fileId);
        if (file != null) {
            show(file, file.currentBoard);
        }
    }

    public void deleteFile(String fileId) {
        if (fileId == null) {
            fileId = currentFile;
        }
        final BoardFile file = findFile(fileId);
        if (file == null || DEFAULT_FILE.equals(fileId)) {
            return;
        }
        files.remove(file);
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBDeleteFile(file.fileId);
            }
        });
        if (file.fileId.equals(currentFile)) {
            BoardFile defaultFile = findFile(DEFAULT_FILE);
            show(defaultFile, defaultFile.currentBoard);
        }
    }

    public String addImagesFile(List<String> urls) {
        final BoardFile file = new BoardFile(newId("images"), lastSegment(urls.isEmpty() ? "" : urls.get(0)), null);
        for (int i = 0; i < urls.size(); i++) {
            file.boards.add(newId("board"));
        }
        file.thumbnails = new ArrayList<>(urls);
        addFile(file);
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBAddImagesFile(file.fileId);
            }
        });
        show(file, file.currentBoard);
        return file.fileId;
    }

    public String addVideoFile(String url) {
        BoardFile file = new BoardFile(newId("video"), lastSegment(url), url);
        file.boards.add(newId("board"));
        addFile(file);
        show(file, file.currentBoard);
        return file.fileId;
    }

    /**
     * Progress is never queried in this stub. It always posts a single callback reporting
     * FINISHED, 100 percent and one page, with empty error fields. The task id is copied into
     * title and resultUrl. The real SDK reports the transcoding task's actual status, which may
     * still be in progress or failed.
     */
    public void getFileTranscodeProgress(final String taskId) {
        final TEduBoardTranscodeFileResult result = new TEduBoardTranscodeFileResult();
        result.taskId = taskId;
        result.status = "FINISHED";
        result.progress = 100;
        result.title = taskId;
        result.resultUrl = taskId;
        result.pages = 1;
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBFileTranscodeProgress(taskId, "", "", result);
            }
        });
    }

    public String addTranscodeFile(TEduBoardTranscodeFileResult result, boolean needSwitch) {
        for (BoardFile file : files) {
            if (result.resultUrl != null && result.resultUrl.equals(file.url)) {
                fire(new Event() {
                    @Override
                    public void on(TEduBoardCallback callback) {
                        callback.onTEBWarning(3, "file already exists");
                    }
                });
                if (needSwitch) {
                    show(file, file.currentBoard);
                }
                return file.fileId;
            }
        }
        final BoardFile file = new BoardFile(newId("transcode"), result.title, result.resultUrl);
        for (int i = 0; i < Math.max(1, result.pages); i++) {
            file.boards.add(newId("board"));
        }
        addFile(file);
        fire(new Event() {
            @Override
            public void on(TEduBoardCallback callback) {
                callback.onTEBAddTranscodeFile(file.fileId);
            }
        });
        if (needSwitch) {
            show(file, file.currentBoard);
        }
        return file.fileId;
    }

    /** Stand-in only: the parameters of the last init, null after uninit. */
    public TEduBoardAuthParam getAuthParam() {
        return authParam;
    }

    /** Stand-in only. */
    public int getClassId() {
        return classId;
    }

    private void addFile(BoardFile file) {
        file.currentBoard = file.boards.get(0);
        files.add(file);
    }

    private void show(BoardFile file, final String boardId) {
        final String fileId = file.fileId;
        file.currentBoard = boardId;
        if (!fileId.equals(currentFile)) {
            currentFile = fileId;
            fire(new Event() {
                @Override
                public void on(TEduBoardCallback callback) {
                    callback.onTEBSwitchFile(fileId);
                }
            });
        }
        if (!boardId.equals(currentBoard)) {
            currentBoard = boardId;
            fire(new Event() {
                @Override
                public void on(TEduBoardCallback callback) {
                    callback.onTEBGotoBoard(boardId, fileId);
                }
            });
        }
    }

    private BoardFile findFile(String fileId) {
        for (BoardFile file : files) {
            if (file.fileId.equals(fileId)) {
                return file;
            }
        }
        return null;
    }

    private String newId(String kind) {
        return kind + "-" + (++nextId);
    }

    private static String lastSegment(String url) {
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    private void fire(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TEduBoardCallback callback : new ArrayList<>(callbacks)) {
                    event.on(callback);
                }
            }
        });
    }

    private interface Event {
        void on(TEduBoardCallback callback);
    }

    private static class BoardFile {
        final String fileId;
        final String title;
        final String url;
        final List<String> boards = new ArrayList<>();
        List<String> thumbnails;
        String currentBoard;

        BoardFile(String fileId, String title, String url) {
            this.fileId = fileId;
            this.title = title;
            this.url = url;
        }
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
        public boolean drawEnable = true;
        public String ratio = "16:9";
        public TEduBoardColor globalBackgroundColor;
        public int textSize;
        public TEduBoardColor textColor;
        public int brushThin;
        public float smoothLevel;
    }

    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(String rgba) {
            String hex = rgba.startsWith("#") ? rgba.substring(1) : rgba;
            red = Integer.parseInt(hex.substring(0, 2), 16);
            green = Integer.parseInt(hex.substring(2, 4), 16);
            blue = Integer.parseInt(hex.substring(4, 6), 16);
            alpha = hex.length() >= 8 ? Integer.parseInt(hex.substring(6, 8), 16) : 255;
        }
    }

    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
    }

    public static class TEduBoardTranscodeFileResult {
        public String taskId;
        public String status;
        public int progress;
        public String title;
        public String resultUrl;
        public int pages;
    }

    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBSyncData(String data);

        void onTEBAddBoard(List<String> boardList, String fileId);

        void onTEBDeleteBoard(List<String> boardList, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBAddImageElement(String url);

        void onTEBGotoStep(int currentStep, int totalStep);

        void onTEBRefresh();

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBAddTranscodeFile(String fileId);

        void onTEBSnapshot(String path, int code, String msg);

        void onTEBH5PPTStatusChanged(int status, String fileId, String describeMsg);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBDeleteFile(String fileId);

        void onTEBSwitchFile(String fileId);

        void onTEBRectSelected();

        void onTEBAddElement(String elementId, String url);

        void onTEBSetBackgroundImage(String url);

        void onTEBFileUploadStatus(String path, int status, int code, String msg);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);

        void onTEBAddImagesFile(String fileId);
    }
}
