/*
 * Runs the logged-in home screen. Five bottom labels call select(), which either shows one of four
 * container fragments or, for index 1, shows the class module views instead. initView() starts the
 * chat kit and AVManager, wires the labels and builds the class module. init() then restores or
 * creates the fragments and makes the first selection, so it relies on tabs and classModule being
 * set already. The chosen index lives in current and is saved under "current", so a recreated
 * activity returns to the same tab. In the class module the role tabs and the pager follow each
 * other, and a search reloads only the role page on screen.
 */
package tlh.onlineeducation.onlineteacher.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.fragments.CurriculumTableFragment;
import tlh.onlineeducation.onlineteacher.fragments.MsgFragment;
import tlh.onlineeducation.onlineteacher.fragments.MySelfFragment;
import tlh.onlineeducation.onlineteacher.fragments.SourceFragment;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.AssistantFragment;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.ClassTeacherFragment;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.SpeakerFragment;
import tlh.onlineeducation.onlineteacher.utils.ConfigHelper;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.widget.NotificationsPop;
import tlh.onlineeducation.onlineteacher.widget.ViewPagerAdapter;

/**
 * Home screen after login. The bottom bar switches between 课程表, 班级, 素材库, 消息 and 我的.
 * Tab 1 is not a fragment but the class_module views: a search box and the class lists of the
 * three roles (0 主讲, 1 助教, 2 班主任) in a ViewPager. The other tabs are fragments shown and
 * hidden in the container.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index shared by TAGS and tabs that never gets a fragment: fragments[1] stays null, so
     * select() skips it in the loop and only toggles classModule.
     */
    private static final int CLASS_TAB = 1;
    /**
     * Fragment tags, indexed like tabs and fragments. select() adds each fragment under its tag
     * and init() looks it up by the same tag after a recreation, so this order must match the tab
     * views built in initView().
     */
    private static final String[] TAGS = {"curriculum", "class", "source", "msg", "myself"};

    private TextView[] tabs;
    /**
     * Sized from TAGS so indexes line up. Slot CLASS_TAB is never filled.
     */
    private Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * Starts at -1 so the first select() call, including select(0), always passes the equality
     * guard.
     */
    private int current = -1;

    private View classModule;
    private EditText keyword;
    private TabLayout classTab;
    private ViewPager classPager;
    /**
     * The three role fragments are kept as fields so the search listener can write keyword and
     * page straight into the one on screen.
     */
    private SpeakerFragment speakerFragment;
    private AssistantFragment assistantFragment;
    private ClassTeacherFragment classTeacherFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Nothing else starts these: the chat kit's configuration, and the RTC engine and whiteboard
        // that the live classroom reads from AVManager.
        TUIKit.init(getApplicationContext(), Constants.SDKAppID, new ConfigHelper().getConfigs());
        AVManager.getInstance().init(getApplicationContext());

        tabs = new TextView[]{findViewById(R.id.tab_curriculum), findViewById(R.id.tab_class),
                findViewById(R.id.tab_source), findViewById(R.id.tab_msg), findViewById(R.id.tab_myself)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy for each pass, because the anonymous listener cannot capture the
            // changing loop variable i.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        // Must run before init(), since select() sets classModule's visibility.
        initClassModule();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // After a recreation the fragment manager has brought the fragments back under their tags.
        FragmentManager fm = getSupportFragmentManager();
        // Reusing the restored instance, when there is one, avoids adding a second fragment under
        // the same tag on the next select(). The same pattern repeats for indexes 2 to 4.
        fragments[0] = fm.findFragmentByTag(TAGS[0]);
        if (fragments[0] == null) {
            fragments[0] = new CurriculumTableFragment();
        }
        fragments[2] = fm.findFragmentByTag(TAGS[2]);
        if (fragments[2] == null) {
            fragments[2] = new SourceFragment();
        }
        fragments[3] = fm.findFragmentByTag(TAGS[3]);
        if (fragments[3] == null) {
            fragments[3] = new MsgFragment();
        }
        fragments[4] = fm.findFragmentByTag(TAGS[4]);
        if (fragments[4] == null) {
            fragments[4] = new MySelfFragment();
        }
        // Example: the activity was on 消息 when it was recreated, so 3 was saved, and select(3)
        // shows fragments[3] and hides every other added fragment.
        select(savedInstanceState == null ? 0 : savedInstanceState.getInt("current"));
        // With the app's notifications turned off, ask for them once the main screen is up.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            new XPopup.Builder(this).asCustom(new NotificationsPop(this)).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so the index sits beside the fragment state that init() restores.
        outState.putInt("current", current);
    }

    /**
     * Fragments are added the first time their tab is chosen and only shown or hidden after that.
     */
    private void select(int index) {
        // A tap on the tab that is already active does nothing, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null) {
                continue;
            }
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // The tag is what lets init() find this instance again after a recreation.
                    transaction.add(R.id.container, fragment, TAGS[i]);
                }
            } else if (fragment.isAdded()) {
                // Hiding rather than removing keeps the fragment added with its state, so coming
                // back to the tab only needs show().
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        // Example: select(1) hides every added fragment, shows none, and makes classModule
        // visible. Any other index hides the module again.
        classModule.setVisibility(index == CLASS_TAB ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.textOrange : R.color.textBlack));
        }
        // Updated last, so the guard at the top compares against the tab that was actually
        // applied.
        current = index;
    }

    /**
     * Role tabs, pages and the search switch below share the order 主讲, 助教, 班主任.
     */
    private void initClassModule() {
        classModule = findViewById(R.id.class_module);
        keyword = classModule.findViewById(R.id.keyword);
        classTab = classModule.findViewById(R.id.class_tab);
        classPager = classModule.findViewById(R.id.class_pager);

        speakerFragment = new SpeakerFragment();
        assistantFragment = new AssistantFragment();
        classTeacherFragment = new ClassTeacherFragment();
        List<LazyFragment> classFragments = new ArrayList<>();
        classFragments.add(speakerFragment);
        classFragments.add(assistantFragment);
        classFragments.add(classTeacherFragment);
        classPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), classFragments));

        // The first tab is added already selected, before the listener exists, so no
        // setCurrentItem() call fires. The pager already starts at item 0.
        classTab.addTab(classTab.newTab().setText("主讲"), true);
        classTab.addTab(classTab.newTab().setText("助教"), false);
        classTab.addTab(classTab.newTab().setText("班主任"), false);
        classTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the same index.
                classPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Swiping the pager moves the tab selection back, so tab and page stay in step whichever
        // one the user touches.
        classPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(classTab));

        // A search reloads only the list on screen, from its first page.
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Any other action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(keyword);
                    // Trimmed, so a query of only spaces becomes an empty keyword.
                    String text = keyword.getText().toString().trim();
                    switch (classPager.getCurrentItem()) {
                        case 0:
                            // Each case sets the keyword, resets the page and reloads that role's
                            // list. The other roles keep their old keyword until a search runs
                            // while their page is shown.
                            speakerFragment.keyword = text;
                            speakerFragment.page = 1;
                            speakerFragment.initData();
                            break;
                        case 1:
                            assistantFragment.keyword = text;
                            assistantFragment.page = 1;
                            assistantFragment.initData();
                            break;
                        case 2:
                            classTeacherFragment.keyword = text;
                            classTeacherFragment.page = 1;
                            classTeacherFragment.initData();
                            break;
                    }
                    // The search action is consumed, even if the pager index matches no case.
                    return true;
                }
                return false;
            }
        });
    }
}
