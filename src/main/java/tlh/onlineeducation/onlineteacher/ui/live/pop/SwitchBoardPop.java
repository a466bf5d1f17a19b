/*
 * Shows a popup attached to one side of its anchor that lets the user switch the whiteboard
 * controller between its files and, within the chosen file, between boards. The constructor builds
 * both adapters and registers for EventBus messages. onCreate binds the views, wires the two
 * horizontal lists and loads the file list, which then loads the board list for the current file.
 * Clicks in either list update the local selection state and call switchFile or gotoBoard on the
 * controller reached through AVManager. EventBus messages make the popup re-read either the lists
 * or only the selection.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.BoardBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.BoardAdapter;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.BoardFileAdapter;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class SwitchBoardPop extends HorizontalAttachPopupView {
    private Context context;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.file_recycler)
    RecyclerView fileRecycler;
    @BindView(R.id.board_recycler)
    RecyclerView boardRecycler;
    /**
     * Static, so the id is shared by every instance of the popup and stays set after it closes. It
     * is also the file whose boards initBoardList reads.
     */
    public static String currentFileId;
    private String currentBoardId;
    /**
     * Holds one flag per entry of the file adapter's data, in the same order. initBoardFileList
     * rebuilds it before setNewData so the indexes used in the click handler line up.
     */
    private List<Boolean> fileSelectList = new ArrayList<>();
    /**
     * This same list is reused on every reload: initBoardList clears and refills it, and the board
     * click handler and refresh edit its entries in place before notifying the adapter.
     */
    private List<BoardBean> boardList = new ArrayList<>();
    private BoardFileAdapter boardFileAdapter;
    private BoardAdapter boardAdapter;

    public SwitchBoardPop(Context context) {
        super(context);
        this.context = context;
        // The guard avoids registering the same object twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //初始化适配器
        boardFileAdapter = new BoardFileAdapter(context, fileSelectList, R.layout.adapter_board_file);
        boardFileAdapter.openLoadAnimation();
        boardAdapter = new BoardAdapter(context, R.layout.adapter_board);
        boardAdapter.openLoadAnimation();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before anything below touches dialogTitle, close or the recyclers, since those
        // fields stay null until the binding fills them.
        ButterKnife.bind(this);
        dialogTitle.setText("切换");
        close.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
            }
        });
        // The adapters are attached to their recyclers first, so the setNewData calls made by
        // initBoardFileList reach lists that are already set up.
        initBoardFileAdapter();
        initBoardAdapter();
        initBoardFileList();
    }

    /**
     * 初始化文件适配器
     */
    private void initBoardFileAdapter() {
        RecyclerViewHelper boardFileAdapterHelper = new RecyclerViewHelper(context, fileRecycler);
        boardFileAdapterHelper.setListViewForHorizontal(boardFileAdapter);
        boardFileAdapterHelper.setSpaceList(8, 0, 0, 0);
        boardFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one flag ends up true: the clicked index is set and all others are
                // cleared. Clicking the file that is already selected skips the controller call
                // and the board reload, so only the redraw happens.
                for (int i = 0; i < boardFileAdapter.getData().size(); i++) {
                    if (i == position) {
                        if (!fileSelectList.get(i)) {
                            fileSelectList.set(i, true);
                            // Assigned before initBoardList, which reads currentFileId to fetch
                            // the boards of the newly chosen file.
                            currentFileId = boardFileAdapter.getData().get(i).fileId;
                            AVManager.getInstance().getBoardController().switchFile(currentFileId);
                            initBoardList();
                        }
                    } else {
                        fileSelectList.set(i, false);
                    }
                }
                boardFileAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化白板列表适配器
     */
    private void initBoardAdapter() {
        RecyclerViewHelper boardAdapterHelper = new RecyclerViewHelper(context, boardRecycler);
        boardAdapterHelper.setListViewForHorizontal(boardAdapter);
        boardAdapterHelper.setSpaceList(8, 0, 0, 0);
        boardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Applies the same single-selection rule as the file list to the BoardBean flags.
                // A repeat click on the selected board does not call gotoBoard again.
                for (int i = 0; i < boardList.size(); i++) {
                    if (i == position) {
                        if (!boardList.get(i).isSelect()) {
                            boardList.get(i).setSelect(true);
                            currentBoardId = boardList.get(i).getId();
                            AVManager.getInstance().getBoardController().gotoBoard(currentBoardId);
                        }
                    } else {
                        boardList.get(i).setSelect(false);
                    }
                }
                boardAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取文件列表
     */
    private void initBoardFileList() {
        // The flags are rebuilt from scratch so their count matches the fresh file list. For
        // example, three files with the second one current give false, true, false.
        fileSelectList.clear();
        List<TEduBoardController.TEduBoardFileInfo> newFileInfoList = AVManager.getInstance().getBoardController().getFileInfoList();
        currentFileId = AVManager.getInstance().getBoardController().getCurrentFile();
        for (int i = 0; i < newFileInfoList.size(); i++) {
            // With no current file every flag is false and nothing is highlighted.
            if (!TextUtils.isEmpty(currentFileId)) {
                if (currentFileId.equals(newFileInfoList.get(i).fileId)) {
                    fileSelectList.add(true);
                } else {
                    fileSelectList.add(false);
                }
            } else {
                fileSelectList.add(false);
            }
        }
        // The file list is set first, and initBoardList is called only after currentFileId has
        // been read above, because the boards are fetched for that file.
        boardFileAdapter.setNewData(newFileInfoList);
        //设置完文件列表后，设置白板列表
        initBoardList();
    }

    /**
     * 获取白板列表
     */
    private void initBoardList() {
        // The board ids and the thumbnails are both read for the current file and matched by
        // position.
        List<String> newFileBoardList = AVManager.getInstance().getBoardController().getFileBoardList(currentFileId);
        List<String> thumbnails = AVManager.getInstance().getBoardController().getThumbnailImages(currentFileId);
        currentBoardId = AVManager.getInstance().getBoardController().getCurrentBoard();
        boardList.clear();
        // When the controller returns no board list, boardList stays empty and the adapter is
        // cleared.
        if (newFileBoardList != null) {
            for (int i = 0; i < newFileBoardList.size(); i++) {
                BoardBean boardBean = new BoardBean();
                boardBean.setId(newFileBoardList.get(i));
                // A null or empty thumbnail list gives every board an empty thumbnail. Otherwise
                // board i takes thumbnail i.
                if (thumbnails == null) {
                    boardBean.setThumbnail("");
                } else if (thumbnails.size() == 0) {
                    boardBean.setThumbnail("");
                } else {
                    boardBean.setThumbnail(thumbnails.get(i));
                }
                if (!TextUtils.isEmpty(currentBoardId)) {
                    if (currentBoardId.equals(newFileBoardList.get(i))) {
                        boardBean.setSelect(true);
                    } else {
                        boardBean.setSelect(false);
                    }
                } else {
                    boardBean.setSelect(false);
                }
                boardList.add(boardBean);
            }
        }
        boardAdapter.setNewData(boardList);
    }

    /**
     * 设置选择状态
     *
     * @param boardId 白板ID
     */
    private void refresh(String boardId) {
        // The id is stored even when it is empty. In that case the loop changes no flags, so the
        // previous highlight stays.
        currentBoardId = boardId;
        for (int i = 0; i < boardList.size(); i++) {
            if (!TextUtils.isEmpty(boardId)) {
                if (boardId.equals(boardList.get(i).getId())) {
                    boardList.get(i).setSelect(true);
                } else {
                    boardList.get(i).setSelect(false);
                }
            }
        }
        boardAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getPopupWidth() {
        // Scales a 400dp width by the ratio of the screen width to 667dp, multiplying before
        // dividing to keep integer precision. At density 3 on a 1920px-wide screen this gives 1200
        // × 1920 / 2001 = 1151px.
        return SizeUtils.dp2px(400.0F) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667.0F);
    }

    @Override
    protected int getPopupHeight() {
        // Applies the same scaling to the height against a 375dp reference. For example, at
        // density 2 on a 750px-high screen it gives 546 × 750 / 750 = 546px.
        return SizeUtils.dp2px(273.0F) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375.0F);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_switch_board;
    }

    /**
     * Runs on the main thread, so the list rebuilds below can touch the adapters directly.
     * "refreshBoardFile" and "addBoard" reload both lists, while "refreshBoard" only moves the
     * highlight to the board id carried in the keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            if ("refreshBoardFile".equals(event.getKey())) {
                //刷新文件列表
                initBoardFileList();
            } else if ("refreshBoard".equals(event.getKey())) {
                //刷新白板列表
                refresh(event.getKeyword());
            } else if ("addBoard".equals(event.getKey())) {
                //新开白板，刷新列表
                initBoardFileList();
            }
        }
    }
}
