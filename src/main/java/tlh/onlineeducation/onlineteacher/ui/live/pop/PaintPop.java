/*
 * Shows a popup attached beside another view that lets the user pick the whiteboard pen shape, pen
 * thickness, text size and color. Each choice goes straight to the board controller taken from
 * AVManager. The constructor builds the color adapter, fills it with twelve swatches and installs
 * the swatch tap handler. onCreate binds the views and shows either the pen sections or the
 * text-size section according to isText, which setIsText can also change later. Button taps go
 * through onViewClicked and swatch taps through the adapter listener; both update the highlight,
 * call the board when a controller exists, notify the optional listeners and dismiss the popup.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.ColorBean;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.ColorAdapter;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/*
 * 画笔控制框
 * */
public class PaintPop extends HorizontalAttachPopupView {
    @BindView(R.id.curve)
    ImageView curve;
    @BindView(R.id.straight)
    ImageView straight;
    @BindView(R.id.circle)
    ImageView circle;
    @BindView(R.id.rectangle)
    ImageView rectangle;
    /**
     * The four thickness dots; onViewClicked paints the chosen one with colorWhite and the other
     * three with painThicknessUnselectedColor.
     */
    @BindView(R.id.one)
    CircleImageView one;
    @BindView(R.id.two)
    CircleImageView two;
    @BindView(R.id.three)
    CircleImageView three;
    @BindView(R.id.four)
    CircleImageView four;
    /**
     * The shape and thickness sections and their divider lines are shown only when isText is
     * false, and the text-size section and its line only when it is true.
     */
    @BindView(R.id.shape_module)
    LinearLayout shapeModule;
    @BindView(R.id.shape_line)
    ImageView shapeLine;
    @BindView(R.id.thickness_module)
    LinearLayout thicknessModule;
    @BindView(R.id.thickness_line)
    ImageView thicknessLine;
    /**
     * Text-size labels; the selected one is drawn in #FF6E00 and the other three in #4D5686.
     */
    @BindView(R.id.text_size_10)
    TextView textSize10;
    @BindView(R.id.text_size_14)
    TextView textSize14;
    @BindView(R.id.text_size_18)
    TextView textSize18;
    @BindView(R.id.text_size_24)
    TextView textSize24;
    @BindView(R.id.text_size_module)
    LinearLayout textSizeModule;
    @BindView(R.id.text_size_line)
    ImageView textSizeLine;
    /**
     * Swatch grid, laid out in onCreate with the adapter the constructor already built and filled.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Read by both onCreate and setIsText, so a value set before the popup is created still takes
     * effect when onCreate runs.
     */
    private boolean isText = false;//属于文字还是画笔
    private ColorAdapter adapter;
    /**
     * After any swatch tap exactly one entry has its select flag set, because the tap handler sets
     * the tapped entry and clears all the others.
     */
    private List<ColorBean> colorList = new ArrayList<>();
    private Context context;
    private OnSwitchPaintColor onSwitchPaintColor;
    private OnSwitchTextSize onSwitchTextSize;
    /**
     * Taken once in the constructor; if AVManager has no controller at that moment, every board
     * call in this popup is skipped for its whole life, while the highlights still change.
     */
    private TEduBoardController boardController;

    /**
     * Optional; the swatch handler calls it only when a board controller is also present.
     */
    public void setOnSwitchPaintColor(OnSwitchPaintColor onSwitchPaintColor) {
        this.onSwitchPaintColor = onSwitchPaintColor;
    }

    public void setOnSwitchTextSize(OnSwitchTextSize onSwitchTextSize) {
        this.onSwitchTextSize = onSwitchTextSize;
    }

    /**
     * The three init calls must keep this order: initColorList hands the list to the adapter only
     * if initAdapter has already created it, and initListener attaches to that same adapter. None
     * of them touch the bound views, which are still null here.
     */
    public PaintPop(@NonNull Context context) {
        super(context);
        this.context = context;
        boardController = AVManager.getInstance().getBoardController();
        initAdapter();
        initColorList();
        initListener();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_paint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must come first: the view fields stay null until this call, and the visibility calls
        // below would throw without it.
        ButterKnife.bind(this);
        //根据 isText 显示文字模块或画笔模块
        if (isText) {
            shapeModule.setVisibility(View.GONE);
            shapeLine.setVisibility(View.GONE);
            thicknessModule.setVisibility(View.GONE);
            thicknessLine.setVisibility(View.GONE);
            textSizeModule.setVisibility(View.VISIBLE);
            textSizeLine.setVisibility(View.VISIBLE);
        } else {
            shapeModule.setVisibility(View.VISIBLE);
            shapeLine.setVisibility(View.VISIBLE);
            thicknessModule.setVisibility(View.VISIBLE);
            thicknessLine.setVisibility(View.VISIBLE);
            textSizeModule.setVisibility(View.GONE);
            textSizeLine.setVisibility(View.GONE);
        }

        // The grid is given the adapter that the constructor already filled, so the swatches need
        // no further loading here.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(context, recycler);
        recyclerViewHelper.setGridView(4, adapter);
        recyclerViewHelper.setSpaceGrid(4, 6, true);
    }

    private void initAdapter() {
        // The adapter starts empty; initColorList supplies its data right after.
        adapter = new ColorAdapter(context, R.layout.adapter_color);
        //添加动画
        adapter.openLoadAnimation();
    }

    private void initListener() {
        // Walks every swatch so that the tapped one ends up selected and all others unselected.
        // The board and the listener hear about it only if the tapped swatch was not selected
        // before, so tapping the current color sends nothing but still refreshes the list and
        // dismisses the popup.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < PaintPop.this.adapter.getData().size(); i++) {
                    if (i == position) {//选中
                        if (!PaintPop.this.adapter.getData().get(i).isSelect()) {
                            PaintPop.this.adapter.getData().get(i).setSelect(true);
                            if (boardController != null) {
                                // The same color goes to both brush and text, so one choice serves
                                // drawing and typing alike, whatever isText is.
                                boardController.setBrushColor(new TEduBoardController.TEduBoardColor(PaintPop.this.adapter.getData().get(i).getColor()));
                                boardController.setTextColor(new TEduBoardController.TEduBoardColor(PaintPop.this.adapter.getData().get(i).getColor()));
                                // Nested inside the controller check, so with no controller this
                                // listener hears nothing.
                                if (onSwitchPaintColor != null) {
                                    onSwitchPaintColor.getCurrentPaintColor(PaintPop.this.adapter.getData().get(i).getRes());
                                }
                            }
                        }
                    } else {
                        PaintPop.this.adapter.getData().get(i).setSelect(false);
                    }
                }
                // Refreshes every row because the loop may have changed two entries, the old
                // selection and the new one.
                PaintPop.this.adapter.notifyDataSetChanged();
                smartDismiss();
            }
        });
    }

    /**
     * Builds twelve swatches in three groups of four; the fifth, paintRed, is the only one built
     * with true. Nothing is sent to the board here, so the board keeps its own color until the
     * user taps a swatch.
     */
    private void initColorList() {
        colorList.add(new ColorBean(R.color.paintWhite, "#FFFFFF", false));
        colorList.add(new ColorBean(R.color.paintLightGray, "#9B9B9B", false));
        colorList.add(new ColorBean(R.color.paintDeepGray, "#2E3038", false));
        colorList.add(new ColorBean(R.color.paintBlack, "#000000", false));

        colorList.add(new ColorBean(R.color.paintRed, "#FD2C0A", true));
        colorList.add(new ColorBean(R.color.paintOrange, "#FF6E00", false));
        colorList.add(new ColorBean(R.color.paintYellow, "#FFD400", false));
        colorList.add(new ColorBean(R.color.paintGreen, "#98CD46", false));

        colorList.add(new ColorBean(R.color.paintLightBlue, "#00D7D1", false));
        colorList.add(new ColorBean(R.color.paintDeepBlue, "#0097F0", false));
        colorList.add(new ColorBean(R.color.paintPurple, "#8B6DC2", false));
        colorList.add(new ColorBean(R.color.paintPink, "#FF9B9E", false));

        // With the constructor's order the adapter already exists, so this check passes there.
        if (adapter != null) {
            adapter.setNewData(colorList);
        }
    }

    /**
     * Every id listed here must also be wired in PaintPop_ViewBinding. The chosen shape, thickness
     * and text size are kept only in the button images and label colors, not in any field, so
     * nothing here reads a previous choice.
     */
    @OnClick({R.id.curve_module, R.id.straight_module, R.id.circle_module, R.id.rectangle_module, R.id.one_module,
            R.id.two_module, R.id.three_module, R.id.four_module, R.id.text_size_10, R.id.text_size_14,
            R.id.text_size_18, R.id.text_size_24})
    public void onViewClicked(View view) {
        // Each branch marks its own button selected and its three siblings unselected, then sends
        // one value to the board if there is a board controller. Tool types by button: curve 1,
        // straight 4, ellipse 5, rectangle 6.
        switch (view.getId()) {
            case R.id.curve_module://曲线
                //切换状态
                curve.setImageResource(R.mipmap.curve_selected);
                straight.setImageResource(R.mipmap.straight_unselected);
                circle.setImageResource(R.mipmap.circle_unselected);
                rectangle.setImageResource(R.mipmap.rectangle_unselected);
                //切换画笔类型
                if (boardController != null) {
                    boardController.setToolType(1);
                }
                break;
            case R.id.straight_module://直线
                curve.setImageResource(R.mipmap.curve_unselected);
                straight.setImageResource(R.mipmap.straight_selected);
                circle.setImageResource(R.mipmap.circle_unselected);
                rectangle.setImageResource(R.mipmap.rectangle_unselected);
                if (boardController != null) {
                    boardController.setToolType(4);
                }
                break;
            case R.id.circle_module://椭圆
                curve.setImageResource(R.mipmap.curve_unselected);
                straight.setImageResource(R.mipmap.straight_unselected);
                circle.setImageResource(R.mipmap.circle_selected);
                rectangle.setImageResource(R.mipmap.rectangle_unselected);
                if (boardController != null) {
                    boardController.setToolType(5);
                }
                break;
            case R.id.rectangle_module://矩形
                curve.setImageResource(R.mipmap.curve_unselected);
                straight.setImageResource(R.mipmap.straight_unselected);
                circle.setImageResource(R.mipmap.circle_unselected);
                rectangle.setImageResource(R.mipmap.rectangle_selected);
                if (boardController != null) {
                    boardController.setToolType(6);
                }
                break;
            // The thickness buttons send 50, 100, 150 and 200 to setBrushThin, from first to
            // fourth.
            case R.id.one_module:
                one.setImageResource(R.color.colorWhite);
                two.setImageResource(R.color.painThicknessUnselectedColor);
                three.setImageResource(R.color.painThicknessUnselectedColor);
                four.setImageResource(R.color.painThicknessUnselectedColor);
                if (boardController != null) {
                    boardController.setBrushThin(50);
                }
                break;
            case R.id.two_module:
                one.setImageResource(R.color.painThicknessUnselectedColor);
                two.setImageResource(R.color.colorWhite);
                three.setImageResource(R.color.painThicknessUnselectedColor);
                four.setImageResource(R.color.painThicknessUnselectedColor);
                if (boardController != null) {
                    boardController.setBrushThin(100);
                }
                break;
            case R.id.three_module:
                one.setImageResource(R.color.painThicknessUnselectedColor);
                two.setImageResource(R.color.painThicknessUnselectedColor);
                three.setImageResource(R.color.colorWhite);
                four.setImageResource(R.color.painThicknessUnselectedColor);
                if (boardController != null) {
                    boardController.setBrushThin(150);
                }
                break;
            case R.id.four_module:
                one.setImageResource(R.color.painThicknessUnselectedColor);
                two.setImageResource(R.color.painThicknessUnselectedColor);
                three.setImageResource(R.color.painThicknessUnselectedColor);
                four.setImageResource(R.color.colorWhite);
                if (boardController != null) {
                    boardController.setBrushThin(200);
                }
                break;
            // The text-size buttons send twenty times the label to setTextSize, so 10 gives 200,
            // 14 gives 280, 18 gives 360 and 24 gives 480, and pass the label itself as a string
            // to onSwitchTextSize.
            case R.id.text_size_10:
                textSize10.setTextColor(Color.parseColor("#FF6E00"));
                textSize14.setTextColor(Color.parseColor("#4D5686"));
                textSize18.setTextColor(Color.parseColor("#4D5686"));
                textSize24.setTextColor(Color.parseColor("#4D5686"));
                if (boardController != null) {
                    boardController.setTextSize(200);
                }
                // Unlike the color listener, this one is called even when there is no board
                // controller.
                if (onSwitchTextSize != null) {
                    onSwitchTextSize.getTextSize("10");
                }
                break;
            case R.id.text_size_14:
                textSize10.setTextColor(Color.parseColor("#4D5686"));
                textSize14.setTextColor(Color.parseColor("#FF6E00"));
                textSize18.setTextColor(Color.parseColor("#4D5686"));
                textSize24.setTextColor(Color.parseColor("#4D5686"));
                if (boardController != null) {
                    boardController.setTextSize(280);
                }
                if (onSwitchTextSize != null) {
                    onSwitchTextSize.getTextSize("14");
                }
                break;
            case R.id.text_size_18:
                textSize10.setTextColor(Color.parseColor("#4D5686"));
                textSize14.setTextColor(Color.parseColor("#4D5686"));
                textSize18.setTextColor(Color.parseColor("#FF6E00"));
                textSize24.setTextColor(Color.parseColor("#4D5686"));
                if (boardController != null) {
                    boardController.setTextSize(360);
                }
                if (onSwitchTextSize != null) {
                    onSwitchTextSize.getTextSize("18");
                }
                break;
            case R.id.text_size_24:
                textSize10.setTextColor(Color.parseColor("#4D5686"));
                textSize14.setTextColor(Color.parseColor("#4D5686"));
                textSize18.setTextColor(Color.parseColor("#4D5686"));
                textSize24.setTextColor(Color.parseColor("#FF6E00"));
                if (boardController != null) {
                    boardController.setTextSize(480);
                }
                if (onSwitchTextSize != null) {
                    onSwitchTextSize.getTextSize("24");
                }
                break;
            // Any other view falls through to the dismiss below without changing anything.
            default:
                break;
        }

        // Every tap closes the popup, including a tap on the option that is already selected.
        smartDismiss();
    }

    /**
     * Stores the flag first so onCreate can apply it later. Before onCreate the view fields are
     * still null, so the first visibility call throws and the catch only logs; after onCreate the
     * sections switch at once.
     */
    public void setIsText(boolean text) {
        isText = text;
        try {
            if (isText) {
                shapeModule.setVisibility(View.GONE);
                shapeLine.setVisibility(View.GONE);
                thicknessModule.setVisibility(View.GONE);
                thicknessLine.setVisibility(View.GONE);
                textSizeModule.setVisibility(View.VISIBLE);
                textSizeLine.setVisibility(View.VISIBLE);
            } else {
                shapeModule.setVisibility(View.VISIBLE);
                shapeLine.setVisibility(View.VISIBLE);
                thicknessModule.setVisibility(View.VISIBLE);
                thicknessLine.setVisibility(View.VISIBLE);
                textSizeModule.setVisibility(View.GONE);
                textSizeLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            LogUtils.e("PaintPop 尚未初始化");
        }
    }

    /**
     * Receives the tapped label as text: "10", "14", "18" or "24".
     */
    public interface OnSwitchTextSize {
        void getTextSize(String textSize);
    }

    /**
     * Receives the getRes() value of the newly selected swatch.
     */
    public interface OnSwitchPaintColor {
        void getCurrentPaintColor(int res);
    }
}
