/*
 * Keeps one shared pair of objects: a real-time audio/video cloud instance and a whiteboard
 * controller. init creates them and the getters hand them out. init must run before anything else:
 * the getters log and return null until then, and initBoardView uses the board with no null check.
 * initBoardView builds the board from the current live session in BaseApplication.liveBean and
 * from the userId and userSig saved in SPStaticUtils. GroupManager calls it after joining the
 * class group. exitRoom and unTrtcInit shut down the audio/video side.
 */
package tlh.onlineeducation.onlineteacher.utils.im;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;

/**
 * cloud通话封装类
 */
public class AVManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static AVManager instance;
    private TEduBoardController board;
    private TRTCCloud trtcCloud;
    private BoardCallback boardCallback;

    private AVManager() {

    }

    public static AVManager getInstance() {
        if (instance == null) {
            synchronized (AVManager.class) {
                if (instance == null) {
                    instance = new AVManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second call keeps the same shared TRTCCloud but builds a new board controller and
     * registers a fresh BoardCallback on it.
     */
    public void init(Context mContext) {
        trtcCloud = TRTCCloud.sharedInstance(mContext);
        board = new TEduBoardController(mContext);
        boardCallback = new BoardCallback();
        board.addCallback(boardCallback);
    }

    /**
     * Returns null, after logging, until init has run.
     */
    public TRTCCloud getCloud() {
        if (null == trtcCloud) {
            LogUtils.e("AVManager尚未初始化");
            return null;
        }

        return trtcCloud;
    }

    public TEduBoardController getBoardController() {
        if (null == board) {
            LogUtils.e("AVManager尚未初始化");
            return null;
        }

        return board;
    }

    /**
     * Credentials come from Constants.SDKAppID and the stored userId and userSig. Drawing is off
     * for live type 2 and on for every other type.
     */
    public void initBoardView() {
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(Constants.SDKAppID, SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"));
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();

        // With no live session, drawEnable keeps its default and board.init is skipped further
        // down, but the render view is still fetched and coloured.
        if (BaseApplication.liveBean != null) {
            if (BaseApplication.liveBean.getType() == 2) {
                initParam.drawEnable = false;
            } else {
                initParam.drawEnable = true;
            }
        }
        initParam.ratio = "16:9";
        //初始化画布背景色
        initParam.globalBackgroundColor = new TEduBoardController.TEduBoardColor("#121424");
        //字体大小
        initParam.textSize = 200;
        //字体颜色
        initParam.textColor = new TEduBoardController.TEduBoardColor("#FD2C0A");
        //笔触大小
        initParam.brushThin = 50;
        //移动画笔的平滑度，0表示不进行平滑处理
        initParam.smoothLevel = 0;

        // The live session id is used as the board's room id. Drawing is set again after init with
        // the same type 2 rule.
        if (BaseApplication.liveBean != null) {
            board.init(authParam, BaseApplication.liveBean.getId(), initParam);
            if (BaseApplication.liveBean.getType() == 2) {
                board.setDrawEnable(false);
            } else {
                board.setDrawEnable(true);
            }
        }
        //获取白板视图
        View boardRenderView = board.getBoardRenderView();
        //设置白板背景色，同时设置视图背景色
        board.setBackgroundColor(new TEduBoardController.TEduBoardColor("#121424"));
        // Uses the same hex colour as the board background, so the view and the board look the
        // same.
        boardRenderView.setBackgroundColor(Color.parseColor("#121424"));
    }

    /**
     * Does nothing when init has not run.
     */
    public void exitRoom() {
        if (null != trtcCloud) {
            trtcCloud.exitRoom();
        }
    }

    /**
     * Releases the shared TRTCCloud that init obtained. The trtcCloud field is not reset here.
     */
    public void unTrtcInit() {
        TRTCCloud.destroySharedInstance();
    }
}
