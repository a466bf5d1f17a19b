/*
 * Receives whiteboard SDK events once AVManager.init has registered it. The events the UI needs
 * become MessageEvent posts on the default EventBus under the keys addBoard, refreshBoard and
 * refreshBoardFile. Errors and warnings are only logged, and warning 3 also shows a toast.
 * Transcode progress triggers the one action taken here: when progress reaches 100, the result is
 * added to the board through AVManager's shared controller. Many of the other callbacks are left
 * empty.
 */
package tlh.onlineeducation.onlineteacher.utils.im;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.bean.MessageEvent;

/**
 * 白板相关监听器回调类
 */
public class BoardCallback implements TEduBoardController.TEduBoardCallback {
    /**
     * Only logs the code and message in one entry; the user sees nothing.
     */
    @Override
    public void onTEBError(int code, String msg) {
        LogUtils.e("code: " + code + "\n" + "msg: " + msg);
    }

    /**
     * Every warning is logged, but only code 3 produces a toast.
     */
    @Override
    public void onTEBWarning(int code, String msg) {
        LogUtils.e("code: " + code + "\n" + "msg: " + msg);
        //警告码3：PPT已存在
        if (code == 3) {
            ToastUtils.showShort("当前PPT已存在");
        }
    }

    @Override
    public void onTEBInit() {

    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {

    }

    @Override
    public void onTEBSyncData(String s) {

    }

    /**
     * 返回新增白板信息
     *
     * @param boardList 新增白板的列表
     * @param fileId    文件ID
     */
    @Override
    public void onTEBAddBoard(List<String> boardList, String fileId) {
        LogUtils.e(fileId);

        // Only the file ID is forwarded as the keyword. The boardList argument is not passed on to
        // subscribers.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("addBoard");
        messageEvent.setKeyword(fileId);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 返回删除白板信息
     *
     * @param boardList 删除后剩余白板
     * @param fileId    文件ID
     */
    @Override
    public void onTEBDeleteBoard(List<String> boardList, String fileId) {
        LogUtils.e(fileId);

        // Uses the same refreshBoardFile key as the file add, transcode and delete callbacks. Only
        // this one fills the keyword with the file ID.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("refreshBoardFile");
        messageEvent.setKeyword(fileId);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 跳到指定白板回调事件
     *
     * @param boardId 白板ID
     * @param fileId  文件ID
     */
    @Override
    public void onTEBGotoBoard(String boardId, String fileId) {
        // The keyword is the board ID here, not the file ID.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("refreshBoard");
        messageEvent.setKeyword(boardId);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onTEBAddImageElement(String s) {

    }

    /**
     * 跳到指定步骤回调
     *
     * @param currentStep 当前步骤
     * @param totalStep   总步骤
     */
    @Override
    public void onTEBGotoStep(int currentStep, int totalStep) {

    }

    @Override
    public void onTEBRefresh() {
        // Only logged; no event is posted.
        LogUtils.e("onTEBRefresh");
    }

    @Override
    public void onTEBUndoStatusChanged(boolean b) {

    }

    @Override
    public void onTEBRedoStatusChanged(boolean b) {

    }

    @Override
    public void onTEBAddTranscodeFile(String fileId) {
        LogUtils.e(fileId);
        // No keyword is set, so subscribers cannot tell from the event which file changed.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("refreshBoardFile");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onTEBSnapshot(String s, int i, String s1) {

    }

    /**
     * 这里传入 不同类型的网络文件 ，和渲染状态 TEDU_BOARD_H5_PPT_STATUS_OK
     *
     * @param i
     * @param s
     * @param s1
     */
    @Override
    public void onTEBH5PPTStatusChanged(int i, String s, String s1) {

    }

    /**
     * 这里传入背景html文件url
     *
     * @param s    html文件url
     * @param s1   fileid
     * @param code 状态码
     */
    @Override
    public void onTEBBackgroundH5StatusChanged(String s, String s1, int code) {

    }

    @Override
    public void onTEBImageStatusChanged(String s, String s1, int i) {

    }

    @Override
    public void onTEBVideoStatusChanged(String s, int i, float v, float v1) {

    }

    /**
     * H5文件状态变化回调
     *
     * @param s
     * @param i
     */
    @Override
    public void onTEBH5FileStatusChanged(String s, int i) {

    }

    /**
     * 删除文件的回调
     *
     * @param fileId
     */
    @Override
    public void onTEBDeleteFile(String fileId) {
        LogUtils.e(fileId);
        // Same refreshBoardFile event with no keyword, as for added transcode and image files.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("refreshBoardFile");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 切换文件回调
     *
     * @param fileId
     */
    @Override
    public void onTEBSwitchFile(String fileId) {
        // Switching files is only logged; no event is posted.
        LogUtils.e(fileId);
    }

    /**
     * 选中动作回调函数
     */
    @Override
    public void onTEBRectSelected() {
        LogUtils.e("onTEBRectSelected");
    }

    /**
     * 添加元素回调函数
     *
     * @param s
     * @param s1
     */
    @Override
    public void onTEBAddElement(String s, String s1) {

    }

    @Override
    public void onTEBSetBackgroundImage(String s) {

    }

    /**
     * 上传文件的状态
     *
     * @param s
     * @param i
     * @param i1
     * @param s1
     */
    @Override
    public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {

    }

    /**
     * 上传文件的进度 可用于进度条
     *
     * @param s
     * @param i
     * @param i1
     * @param i2
     * @param v
     */
    @Override
    public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {

    }

    /**
     * 文件转码回调  可用于进度条
     *
     * @param s
     * @param s1
     * @param msg
     * @param teduBoardTranscodeFileResult
     */
    @Override
    public void onTEBFileTranscodeProgress(String s, String s1, String msg, TEduBoardController.TEduBoardTranscodeFileResult teduBoardTranscodeFileResult) {
        // The message must match this full text exactly. Any other text, even a slightly different
        // one, falls through to the progress check. On a match, a toast is shown and the result is
        // ignored.
        if ("code: -106, msg: download file suffix not support!".equals(msg)) {
            ToastUtils.showShort("文件格式不支持");
        } else if (teduBoardTranscodeFileResult != null) {
            // Progress must equal 100.0f exactly. For example, 50 or 99.9 does nothing, so
            // intermediate updates are ignored. The add goes through AVManager's controller, which
            // needs AVManager.init to have run.
            if (teduBoardTranscodeFileResult.progress == 100.0f) {
                //转码完成后，将返回的结果传入addTranscodeFile添加到白板
                AVManager.getInstance().getBoardController().addTranscodeFile(teduBoardTranscodeFileResult, true);
            }
        }
    }

    @Override
    public void onTEBAddImagesFile(String fileId) {
        LogUtils.e(fileId);
        // Posts the same refreshBoardFile event as a file deletion, again with no keyword.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setKey("refreshBoardFile");
        EventBus.getDefault().post(messageEvent);
    }
}
