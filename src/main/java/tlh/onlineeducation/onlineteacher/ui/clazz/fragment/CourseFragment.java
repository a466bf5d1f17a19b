/*
 * Hosts a four-tab course list, with the tabs in progress, not started, finished and all courses.
 * Each tab is a TabLayout tab with a custom pill-shaped view, backed by a child fragment in a
 * ViewPager. initView builds the tabs and pages first, then wires the search box, because the
 * search listener needs the child fragment fields. A search sets the typed keyword on the child
 * fragment of the current page, resets its page to 1 and calls its initData.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.widget.ViewPagerAdapter;

public class CourseFragment extends LazyFragment {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * The index in this list is both the pager position and the tab position, which is why the
     * switch in initListener maps 0 to 3 in this same order.
     */
    private List<LazyFragment> fragments;
    private List<String> titles;

    /**
     * The arguments given to this fragment, handed as the same Bundle reference to all four child
     * fragments; they are null if the host set no arguments.
     */
    private Bundle bundle;

    //进行中
    private CourseGoingFragment courseGoingFragment;
    //未开始
    private CourseNotBeginFragment courseNotBeginFragment;
    //已结束
    private CourseFinishedFragment courseFinishedFragment;
    //全部
    private AllCourseFragment allCourseFragment;

    @Override
    protected int getLayoutId() {
        // The layout must contain views with the ids tab, keyword and pager, or binding the fields
        // above fails.
        return R.layout.fragment_course;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //创建选项卡
        initViewPager();

        initListener();
    }

    /**
     * Only the keyboard's search action is handled; the keyword goes only to the child on the
     * current page, and the other children keep their old filter.
     */
    private void initListener() {
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so the EditText keeps its default
                // handling for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭键盘
                    KeyboardUtils.hideSoftInput(keyword);
                    //进行搜索
                    switch (pager.getCurrentItem()) {
                        // Case numbers follow the order in which the create methods add fragments.
                        // For example, the third tab, finished courses, is pager item 2.
                        case 0:
                            if (courseGoingFragment != null) {
                                // The text is trimmed before it is stored, so "  math " is sent as
                                // "math", and input of only blanks becomes an empty string.
                                courseGoingFragment.keyword = keyword.getText().toString().trim();
                                // Paging is reset to 1 before initData, so the new search starts
                                // from the first page and not from the child's last paging
                                // position.
                                courseGoingFragment.page = 1;
                                courseGoingFragment.initData();
                            }
                            break;
                        case 1:
                            if (courseNotBeginFragment != null) {
                                courseNotBeginFragment.keyword = keyword.getText().toString().trim();
                                courseNotBeginFragment.page = 1;
                                courseNotBeginFragment.initData();
                            }
                            break;
                        case 2:
                            if (courseFinishedFragment != null) {
                                courseFinishedFragment.keyword = keyword.getText().toString().trim();
                                courseFinishedFragment.page = 1;
                                courseFinishedFragment.initData();
                            }
                            break;
                        case 3:
                            if (allCourseFragment != null) {
                                allCourseFragment.keyword = keyword.getText().toString().trim();
                                allCourseFragment.page = 1;
                                allCourseFragment.initData();
                            }
                            break;
                    }
                    // Returning true consumes the action after the keyboard is hidden and the
                    // search has run.
                    return true;
                }
                return false;
            }
        });
    }

    private void initViewPager() {
        //得到传递过来的参数
        bundle = getArguments();

        //标题
        titles = new ArrayList<>();
        // Titles are read by index in the create methods, so this order must match the order of
        // the create calls below.
        titles.add("进行中");
        titles.add("未开始");
        titles.add("已结束");
        titles.add("全部课程");
        //对应上面标题的fragment
        fragments = new ArrayList<>();
        //创建选项卡的view并且添加fragment
        createCourseGoingFragment();
        createCourseNotBeginFragment();
        createCourseFinishedFragment();
        createAllCourseFragment();

        //设置adapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);

        // This listener is added after the first tab has already been selected with addTab(...,
        // true), so that first selection never reaches it. That is why createCourseGoingFragment
        // styles its tab by hand.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are neither restyled nor synced to the pager; every
                // tab added here has one.
                if (tab.getCustomView() != null) {
                    TextView name = tab.getCustomView().findViewById(R.id.name);
                    name.setTextColor(getResources().getColor(R.color.colorWhite));
                    name.setBackgroundResource(R.drawable.solid_circle_orange_15);

                    // A tap on a tab moves the pager to the tab's position.
                    pager.setCurrentItem(tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView name = tab.getCustomView().findViewById(R.id.name);
                    name.setBackgroundResource(R.drawable.solid_circle_gray_15);
                    name.setTextColor(getResources().getColor(R.color.textUnselectedColor));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The reverse sync: swiping the pager selects the matching tab. That selection fires
        // onTabSelected, which sets the pager to the item it is already showing.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
    }

    private void createCourseGoingFragment() {
        //创建view
        View customView = LayoutInflater.from(activity).inflate(R.layout.course_tab_layout, null);
        TextView name = customView.findViewById(R.id.name);
        name.setText(titles.get(0));
        name.setTextSize(13);
        name.setTextColor(getResources().getColor(R.color.colorWhite));
        name.setBackgroundResource(R.drawable.solid_circle_orange_15);
        //给TabLayout添加视图
        tab.addTab(tab.newTab().setCustomView(customView), true);
        //给ViewPager添加Fragment

        courseGoingFragment = new CourseGoingFragment();
        // All four children share this same bundle reference.
        courseGoingFragment.setArguments(bundle);
        fragments.add(courseGoingFragment);
    }

    private void createCourseNotBeginFragment() {
        //创建view
        View customView = LayoutInflater.from(activity).inflate(R.layout.course_tab_layout, null);
        TextView name = customView.findViewById(R.id.name);
        name.setText(titles.get(1));
        name.setTextSize(13);
        name.setTextColor(getResources().getColor(R.color.textUnselectedColor));
        name.setBackgroundResource(R.drawable.solid_circle_gray_15);
        //给TabLayout添加视图
        tab.addTab(tab.newTab().setCustomView(customView), false);

        //给ViewPager添加Fragment

        courseNotBeginFragment = new CourseNotBeginFragment();
        courseNotBeginFragment.setArguments(bundle);
        fragments.add(courseNotBeginFragment);
    }

    private void createCourseFinishedFragment() {
        //创建view
        View customView = LayoutInflater.from(activity).inflate(R.layout.course_tab_layout, null);
        TextView name = customView.findViewById(R.id.name);
        name.setText(titles.get(2));
        name.setTextSize(13);
        name.setTextColor(getResources().getColor(R.color.textUnselectedColor));
        name.setBackgroundResource(R.drawable.solid_circle_gray_15);
        //给TabLayout添加视图
        tab.addTab(tab.newTab().setCustomView(customView), false);
        //给ViewPager添加Fragment

        courseFinishedFragment = new CourseFinishedFragment();
        courseFinishedFragment.setArguments(bundle);
        fragments.add(courseFinishedFragment);
    }

    private void createAllCourseFragment() {
        //创建view
        View customView = LayoutInflater.from(activity).inflate(R.layout.course_tab_layout, null);
        TextView name = customView.findViewById(R.id.name);
        name.setText(titles.get(3));
        name.setTextSize(13);
        name.setTextColor(getResources().getColor(R.color.textUnselectedColor));
        name.setBackgroundResource(R.drawable.solid_circle_gray_15);
        //给TabLayout添加视图
        tab.addTab(tab.newTab().setCustomView(customView), false);
        //给ViewPager添加Fragment

        allCourseFragment = new AllCourseFragment();
        allCourseFragment.setArguments(bundle);
        fragments.add(allCourseFragment);
    }
}
