/*
 * Builds a two-page screen where a TabLayout with custom tab views switches a ViewPager between a
 * NoticeFragment and an AnnouncementFragment. initView sets the header and creates the shared
 * Bundle, then initViewPager fills the titles and calls the two create methods. Each create method
 * appends one tab and one fragment, so tab position n matches page n. Selection stays in step both
 * ways: picking a tab moves the pager, and swiping the pager selects the tab. The selected tab
 * shows 15sp text in indicatorSelectedColor with its indicator visible; the other shows 14sp text
 * in indicatorUnselectColor with the indicator hidden.
 */
package tlh.onlineeducation.onlineteacher.ui.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.ui.notice.fragment.AnnouncementFragment;
import tlh.onlineeducation.onlineteacher.ui.notice.fragment.NoticeFragment;
import tlh.onlineeducation.onlineteacher.widget.ViewPagerAdapter;

//消息通知
public class NoticeActivity extends BaseActivity {

    /**
     * Holds the pages in order; each fragment's index is the ViewPager position of its tab.
     */
    private List<LazyFragment> fragments;
    /**
     * Holds the tab captions, which the create methods read by index, so the list must be filled
     * before they run.
     */
    private List<String> titles;
    /**
     * One Bundle is handed to both fragments as their arguments; nothing is put into it in this
     * class.
     */
    private Bundle bundle;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        title.setText("消息通知");

        // The Bundle must exist before initViewPager, since the create methods pass it to
        // setArguments.
        bundle = new Bundle();
        initViewPager();
    }

    private void initViewPager() {
        titles = new ArrayList<>();
        titles.add("消息通知");
        titles.add("通知公告");

        fragments = new ArrayList<>();

        // The notice tab is created first because it is added as the selected tab at position 0,
        // matching the first page.
        createNoticeFragment();
        createAnnouncementFragment();


        // The adapter is set after both fragments are added, so it sees two pages.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));

        // The listener is attached after the tabs are added, so it does not fire for the initial
        // selection; the create methods set the starting look by hand instead.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                // Only tabs with a custom view are restyled; both tabs here have one, inflated
                // from tab_layout.
                if (tabItem.getCustomView() != null) {
                    TextView txt = tabItem.getCustomView().findViewById(R.id.name);
                    ImageView imgView = tabItem.getCustomView().findViewById(R.id.indicator);
                    imgView.setVisibility(View.VISIBLE);
                    txt.setTextSize(15);
                    txt.setTextColor(getResources().getColor(R.color.indicatorSelectedColor));
                    // When the selection came from a swipe, the pager is already at this position,
                    // so this call leaves it there.
                    pager.setCurrentItem(tabItem.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {
                if (tabItem.getCustomView() != null) {
                    TextView txt = tabItem.getCustomView().findViewById(R.id.name);
                    ImageView imgView = tabItem.getCustomView().findViewById(R.id.indicator);
                    txt.setTextSize(14);
                    txt.setTextColor(getResources().getColor(R.color.indicatorUnselectColor));
                    imgView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {
            }
        });
        // A swipe selects the matching tab, which runs onTabSelected and onTabUnselected above to
        // restyle both tabs.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

    }

    private void createNoticeFragment() {
        View tab1 = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TextView txt1 = tab1.findViewById(R.id.name);
        ImageView imgView1 = tab1.findViewById(R.id.indicator);
        txt1.setText(titles.get(0));
        txt1.setTextSize(15);
        txt1.setTextColor(getResources().getColor(R.color.indicatorSelectedColor));
        imgView1.setVisibility(View.VISIBLE);
        // Passing true makes this the selected tab; the styling above gives it the selected look
        // because no listener is attached yet.
        tab.addTab(tab.newTab().setCustomView(tab1), true);

        NoticeFragment fragment1 = new NoticeFragment();
        fragment1.setArguments(bundle);
        fragments.add(fragment1);
    }

    private void createAnnouncementFragment() {
        View tab2 = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TextView txt2 = tab2.findViewById(R.id.name);
        ImageView imgView2 = tab2.findViewById(R.id.indicator);
        txt2.setText(titles.get(1));
        txt2.setTextSize(14);
        txt2.setTextColor(getResources().getColor(R.color.indicatorUnselectColor));
        imgView2.setVisibility(View.INVISIBLE);
        // The second tab is added unselected, and its unselected look is set by hand above to
        // match.
        tab.addTab(tab.newTab().setCustomView(tab2), false);

        AnnouncementFragment fragment2 = new AnnouncementFragment();
        fragment2.setArguments(bundle);
        fragments.add(fragment2);
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
