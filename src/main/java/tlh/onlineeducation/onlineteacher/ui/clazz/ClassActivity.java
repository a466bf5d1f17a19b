/*
 * Builds a three-tab screen (course, homework, class information) where each tab has its own
 * inflated header view and a matching fragment in a ViewPager. initView copies the intent extras
 * into bundle, fills titles, then creates each tab together with its fragment, so tab position i
 * and page i always refer to the same section. Selecting a tab restyles its header and moves the
 * pager, and swiping the pager selects the matching tab, so either side keeps the other in step.
 * The same extras bundle becomes the arguments of all three fragments, and its "index" int picks
 * the starting page.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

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
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.ClassInformationFragment;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.CourseFragment;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.HomeworkFragment;
import tlh.onlineeducation.onlineteacher.widget.ViewPagerAdapter;

public class ClassActivity extends BaseActivity {

    /**
     * Intent extras, handed unchanged to every fragment as its arguments; null when the activity
     * is started without extras.
     */
    private Bundle bundle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Filled in the same order as the tabs are added, which the ViewPagerAdapter relies on to pair
     * page i with tab i.
     */
    private List<LazyFragment> fragments;
    private List<String> titles;
    /**
     * Starting page read from the "index" extra; getInt yields 0 when the key is absent, so the
     * course page opens by default.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }

    @Override
    protected void initView() {
        bundle = this.getIntent().getExtras();
        title.setText("班级信息");
        titles = new ArrayList<>();
        titles.add("课程");
        titles.add("作业");
        titles.add("班级信息");

        fragments = new ArrayList<>();
        // titles must be filled before these calls because each one reads its label from titles by
        // position, and the call order fixes tab positions 0, 1 and 2.
        createCourseFragment();
        createHomeworkFragment();
        createClassInformationFragment();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);

        pager.setAdapter(adapter);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Tabs without a custom view are skipped, since the name and indicator lookups
                // below need one.
                if (tabs.getCustomView() != null) {
                    TextView name = tabs.getCustomView().findViewById(R.id.name);
                    ImageView indicator = tabs.getCustomView().findViewById(R.id.indicator);
                    indicator.setVisibility(View.VISIBLE);
                    name.setTextSize(15);
                    name.setTextColor(getResources().getColor(R.color.indicatorSelectedColor));

                    pager.setCurrentItem(tabs.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
                if (tabs.getCustomView() != null) {
                    TextView name = tabs.getCustomView().findViewById(R.id.name);
                    ImageView indicator = tabs.getCustomView().findViewById(R.id.indicator);
                    name.setTextSize(14);
                    name.setTextColor(getResources().getColor(R.color.indicatorUnselectColor));
                    indicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Swiping the pager selects the matching tab, which in turn runs onTabSelected above and
        // restyles the headers.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

        if (bundle != null) {
            // For example, index 2 opens the class information page; the page listener then
            // selects tab 2 and restyles it.
            index = bundle.getInt("index");
            pager.setCurrentItem(index);
        }
    }


    /**
     * The first tab is added as selected but gets the selected style (15sp, selected color,
     * visible indicator) by hand, because the selection listener is only attached after all tabs
     * exist.
     */
    private void createCourseFragment() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TextView name = inflate.findViewById(R.id.name);
        ImageView indicator = inflate.findViewById(R.id.indicator);
        name.setText(titles.get(0));
        name.setTextSize(15);
        name.setTextColor(getResources().getColor(R.color.indicatorSelectedColor));
        indicator.setVisibility(View.VISIBLE);
        tab.addTab(tab.newTab().setCustomView(inflate), true);

        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    /**
     * Starts in the same style that onTabUnselected applies (14sp, unselected color, hidden
     * indicator).
     */
    private void createHomeworkFragment() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TextView name = inflate.findViewById(R.id.name);
        ImageView indicator = inflate.findViewById(R.id.indicator);
        name.setText(titles.get(1));
        name.setTextSize(14);
        name.setTextColor(getResources().getColor(R.color.indicatorUnselectColor));
        indicator.setVisibility(View.INVISIBLE);
        tab.addTab(tab.newTab().setCustomView(inflate), false);

        HomeworkFragment fragment = new HomeworkFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    /**
     * Like the homework tab, created unselected; its label comes from titles.get(2).
     */
    private void createClassInformationFragment() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TextView name = inflate.findViewById(R.id.name);
        ImageView indicator = inflate.findViewById(R.id.indicator);
        name.setText(titles.get(2));
        name.setTextSize(14);
        name.setTextColor(getResources().getColor(R.color.indicatorUnselectColor));
        indicator.setVisibility(View.INVISIBLE);
        tab.addTab(tab.newTab().setCustomView(inflate), false);

        ClassInformationFragment fragment = new ClassInformationFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
