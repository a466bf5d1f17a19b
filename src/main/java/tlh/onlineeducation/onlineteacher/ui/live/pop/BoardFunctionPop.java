/*
 * Shows a small popup with a three-column grid of six whiteboard tools and applies the tapped tool
 * to the board controller taken from AVManager. The constructor gets the controller, builds the
 * adapter, fills it with the six items and installs the click listener. onCreate runs later, binds
 * the RecyclerView and attaches that adapter, so the data is ready before the view exists. A tap
 * makes the tapped item the only selected one, tells the board, reports the index through
 * OnCurrentBoardFunction and closes the popup.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.BoardFunctionBean;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.BoardFunctionAdapter;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 白板功能
 */

public class BoardFunctionPop extends HorizontalAttachPopupView {

    /**
     * Kept for RecyclerViewHelper in onCreate, because the views are bound only after
     * construction.
     */
    private Context context;

    /**
     * The order of these items fixes what each click index means in initListener; the third entry
     * starts selected.
     */
    private List<BoardFunctionBean> list = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BoardFunctionAdapter adapter;
    /**
     * Read once in the constructor and may be null; when it is null, taps only change the
     * selection marks and never reach the board or the listener.
     */
    private TEduBoardController boardController;
    private OnCurrentBoardFunction onCurrentBoardFunction;

    public BoardFunctionPop(Context context) {
        super(context);
        this.context = context;
        boardController = AVManager.getInstance().getBoardController();
        adapter = new BoardFunctionAdapter(context, R.layout.adapter_board_function);
        adapter.openLoadAnimation();
        initFunctionList();
        initListener();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        RecyclerViewHelper helper = new RecyclerViewHelper(context, recycler);
        helper.setGridView(3, adapter);
        helper.setSpaceGrid(3, 14, true);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // 点击  缩放  涂鸦  文字  橡皮擦  白板内容清除
                for (int j = 0; j < BoardFunctionPop.this.adapter.getData().size(); j++) {
                    // Only the tapped position can become selected, and every other item is
                    // cleared, so at most one item stays marked. Tapping an item that is already
                    // selected sends nothing to the board or the listener, but the list still
                    // refreshes and the popup still dismisses.
                    if (j == i) {
                        if (!BoardFunctionPop.this.adapter.getData().get(j).isSelect()) {
                            BoardFunctionPop.this.adapter.getData().get(j).setSelect(true);
                            if (boardController != null) {
                                // Indexes 0 to 4 pass a tool-type code to setToolType, in item
                                // order. Index 5 instead wipes the board with clear(true), and its
                                // item stays marked selected afterwards.
                                switch (i) {
                                    case 0:
                                        boardController.setToolType(9);
                                        break;
                                    case 1:
                                        boardController.setToolType(12);
                                        break;
                                    case 2:
                                        boardController.setToolType(1);
                                        break;
                                    case 3:
                                        boardController.setToolType(11);
                                        break;
                                    case 4:
                                        boardController.setToolType(2);
                                        break;
                                    case 5:
                                        boardController.clear(true);
                                        break;
                                }
                                // Reached only when the controller exists and the item was newly
                                // selected.
                                if (onCurrentBoardFunction != null) {
                                    onCurrentBoardFunction.getCurrentBoardFunction(i);
                                }
                            }
                        }
                    } else {
                        BoardFunctionPop.this.adapter.getData().get(j).setSelect(false);
                    }
                }
                // One full refresh after the loop redraws the newly selected icon and all the
                // cleared ones.
                BoardFunctionPop.this.adapter.notifyDataSetChanged();
                smartDismiss();
            }
        });
    }

    /**
     * Each bean takes the initial selection flag, then the selected icon, then the unselected
     * icon.
     */
    private void initFunctionList() {
        list.add(new BoardFunctionBean(false, R.mipmap.click_selected, R.mipmap.click_unselected));
        list.add(new BoardFunctionBean(false, R.mipmap.zoom_selected, R.mipmap.zoom_unselected));
        list.add(new BoardFunctionBean(true, R.mipmap.graffiti_selected, R.mipmap.graffiti_unselected));
        list.add(new BoardFunctionBean(false, R.mipmap.text_selected, R.mipmap.text_unselected));
        list.add(new BoardFunctionBean(false, R.mipmap.robber_selected, R.mipmap.robber_unselected));
        list.add(new BoardFunctionBean(false, R.mipmap.clear_screen_selected, R.mipmap.clear_screen_unselected));
        adapter.setNewData(list);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_board_function;
    }

    @Override
    protected int getPopupWidth() {
        // Fixed sizes in dp, converted to pixels for the screen density, with room for the
        // three-column grid set up in onCreate.
        return SizeUtils.dp2px(160);
    }

    @Override
    protected int getPopupHeight() {
        return SizeUtils.dp2px(109);
    }

    /**
     * Receives the tapped index, 0 to 5, in the order built by initFunctionList.
     */
    public interface OnCurrentBoardFunction {
        void getCurrentBoardFunction(int functionIndex);
    }

    public void setOnCurrentBoardFunction(OnCurrentBoardFunction onCurrentBoardFunction) {
        this.onCurrentBoardFunction = onCurrentBoardFunction;
    }
}
