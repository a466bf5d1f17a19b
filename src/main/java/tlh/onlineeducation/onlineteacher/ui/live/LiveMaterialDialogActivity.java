/*
 * Shows a dialog-sized panel on the right edge with two tabs, each backed by a fragment in a
 * ViewPager, and announces its opening and closing over EventBus. initView posts a "material"
 * event, sizes the panel to the screen, and then builds the tabs and fragments. The tab listener
 * and the pager's page listener keep the selected tab and the visible page in step. onDestroy
 * posts the same MessageEvent object again with a different keyword. A "finishMaterial" event from
 * elsewhere closes the activity.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.ui.live.fragment.LiveMaterialLibFragment;
import tlh.onlineeducation.onlineteacher.ui.live.fragment.LiveMyMaterialFragment;
import tlh.onlineeducation.onlineteacher.widget.ViewPagerAdapter;

public class LiveMaterialDialogActivity extends BaseActivity {
    @BindView(R.id.main_module)
    LinearLayout mainModule;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;
    private List<LazyFragment> fragments;
    private LiveMyMaterialFragment liveMyMaterialFragment;
    private LiveMaterialLibFragment liveMaterialLibFragment;
    private ViewPagerAdapter adapter;
    private List<String> titles;
    /**
     * One event instance is shared by initView and onDestroy, so the CustomGroupBean attached at
     * the start still travels with the closing post.
     */
    private MessageEvent event = new MessageEvent();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_dialog;
    }

    @Override
    protected void init(Bundle bundle) {
    }

    @Override
    protected void initView() {
        // Posted before any view is sized or any tab is built, so subscribers learn of the opening
        // through key "material", the keyword set here and an empty CustomGroupBean.
        event.setKey("material");
        event.setKeyword("亮");
        event.setCustomGroupBean(new CustomGroupBean());
        EventBus.getDefault().post(event);
        adapterScreen();
        initViewPager();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void initViewPager() {
        // Titles must be filled before the create methods run, because they read titles.get(0) and
        // titles.get(1). The fragments list is built in the same order as the tabs, so tab
        // position i shows fragment i.
        titles = new ArrayList<>();
        titles.add("我的素材");
        titles.add("素材库");
        fragments = new ArrayList<>();
        createMyMaterialFragment();
        fragments.add(liveMyMaterialFragment);
        createMaterialLibFragment();
        fragments.add(liveMaterialLibFragment);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // Added after both tabs exist, so the initial selection made by addTab(..., true) never
        // reaches this listener; that is why createMyMaterialFragment gives its tab the selected
        // look by hand.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {
                if(selectedTab.getCustomView()!=null){
                    TextView textView = selectedTab.getCustomView().findViewById(R.id.name);
                    ImageView indicator = selectedTab.getCustomView().findViewById(R.id.indicator);
                    indicator.setVisibility(View.VISIBLE);
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                    // Tab taps drive the pager here, while swipes travel the other way through the
                    // page listener added below.
                    pager.setCurrentItem(selectedTab.getPosition());
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab unselectedTab) {
                if(unselectedTab.getCustomView()!=null){
                    TextView textView = unselectedTab.getCustomView().findViewById(R.id.name);
                    ImageView indicator = unselectedTab.getCustomView().findViewById(R.id.indicator);
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.liveTabUnselectColor));
                    indicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselectedTab) {

            }
        });
        // A swipe selects the matching tab, which fires onTabSelected; its setCurrentItem then
        // targets the page already shown, so nothing moves twice.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
    }

    /**
     * Builds the first tab in its selected look (white text, visible indicator) and adds it as
     * selected, then creates the fragment that initViewPager puts at index 0.
     */
    private void createMyMaterialFragment() {
        View tabViewCurrent = LayoutInflater.from(LiveMaterialDialogActivity.this).inflate(R.layout.live_material_tab_layout, null);
        TextView textViewCurrent = tabViewCurrent.findViewById(R.id.name);
        ImageView indicatorImageViewCurrent = tabViewCurrent.findViewById(R.id.indicator);
        textViewCurrent.setText(titles.get(0));
        textViewCurrent.setTextSize(12);
        textViewCurrent.setTextColor(getResources().getColor(R.color.colorWhite));
        indicatorImageViewCurrent.setVisibility(View.VISIBLE);
        tab.addTab(tab.newTab().setCustomView(tabViewCurrent),true);
        liveMyMaterialFragment=new LiveMyMaterialFragment();
    }

    /**
     * Mirrors createMyMaterialFragment for the second tab, which is added unselected, with the
     * unselected colour and a hidden indicator; its fragment goes to index 1.
     */
    private void createMaterialLibFragment() {
        View tabViewCurrent = LayoutInflater.from(LiveMaterialDialogActivity.this).inflate(R.layout.live_material_tab_layout, null);
        TextView textViewCurrent = tabViewCurrent.findViewById(R.id.name);
        ImageView indicatorImageViewCurrent = tabViewCurrent.findViewById(R.id.indicator);
        textViewCurrent.setText(titles.get(1));
        textViewCurrent.setTextSize(12);
        textViewCurrent.setTextColor(getResources().getColor(R.color.liveTabUnselectColor));
        indicatorImageViewCurrent.setVisibility(View.INVISIBLE);
        tab.addTab(tab.newTab().setCustomView(tabViewCurrent),false);
        liveMaterialLibFragment=new LiveMaterialLibFragment();
    }
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event!=null){
            if ("finishMaterial".equals(event.getKey())){
                finish();
            }

        }
    }
    // scale the panel from a 667x375 dp design to the current screen
    private void adapterScreen() {
        // Multiplying before dividing keeps integer precision. On a 1334x750 px screen at density
        // 2, width is 800*1334/1334 = 800 px and height is 546*750/750 = 546 px.
        int width = SizeUtils.dp2px(400) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
        int height = SizeUtils.dp2px(273) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Tablets get only a right margin of 60/667 of the screen width. Other devices get a top
        // margin of 60/375 of the height and a right margin of 90/667 of the width, which is 120
        // px and 180 px on the screen above.
        if (DeviceUtils.isTablet()) {
            params.setMargins(0, 0, SizeUtils.dp2px(60) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667), 0);
        } else {
            params.setMargins(0, SizeUtils.dp2px(60) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375), SizeUtils.dp2px(90) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667), 0);
        }
        // mainModule comes from the view bindings, so this must run after binding; the new params
        // assume a FrameLayout parent.
        mainModule.setLayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        // Runs once the decor view is attached, when its layout params are the WindowManager's own
        // and can be changed and applied again.
        super.onAttachedToWindow();
        Window window = getWindow();
        View decor = window.getDecorView();
        WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) decor.getLayoutParams();
        windowParams.gravity = Gravity.END;       // the dialog is display at right of the window
        getWindowManager().updateViewLayout(decor, windowParams);        // update dialog display to refresh the view
    }
    @Override
    protected void onDestroy() {
        // Reuses the shared event, so subscribers see key "material" with the other keyword; it is
        // posted before super.onDestroy tears the activity down.
        event.setKey("material");
        event.setKeyword("灭");
        EventBus.getDefault().post(event);
        super.onDestroy();
    }
}
