/*
 * Robolectric tests of GroupManagerActivity, the member-removal screen, opened with the id and
 * groupName extras that GroupMemberActivity forwards. Clicking a row toggles its selection, and
 * the manager button sends one removal request for the selected members, after which the list
 * reloads. names() reads the rows on screen, while memberIds() reads the group from IMCore
 * directly. Each removal is therefore checked both on screen and in the group itself.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.IMCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    private GroupManagerActivity activity;

    @Before
    public void setUp() {
        // Reset before sign-in so clazz-2 starts with all four members in every test.
        TestSupport.reset();
        TestSupport.signIn();
    }

    private RecyclerView list() {
        // Looked up afresh on each call, so helpers always read the current view.
        return activity.findViewById(R.id.recycler);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Only attached child views are counted, so rows scrolled off screen would be missed; the
        // first test's default screen fits all four.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private List<String> memberIds() {
        List<String> ids = new ArrayList<>();
        // IMCore keeps members in a fixed order, so whole lists can be compared.
        for (IMCore.Member member : IMCore.get().members("clazz-2")) {
            ids.add(member.userId);
        }
        return ids;
    }

    private void tap(int row) {
        // The idle after each click applies the selection before the next tap.
        list().getChildAt(row).performClick();
        TestSupport.idle();
    }

    @Test
    public void removesTheSelectedMembers() {
        // The intent GroupMemberActivity forwards from its 管理 button.
        activity = Robolectric.buildActivity(GroupManagerActivity.class,
                new Intent().putExtra("id", "clazz-2").putExtra("groupName", "一对三色彩班")).setup().get();
        TestSupport.idle();
        assertEquals("移除学员", ((TextView) activity.findViewById(R.id.manager)).getText().toString());
        assertEquals(Arrays.asList("王明", "孙悦", "周可欣", "吴昊"), names());

        // Rows 1, 2 and 3 are selected and row 3 is tapped again, leaving 孙悦 and 周可欣 selected;
        // removing them leaves 王明 and 吴昊, that is ids 1001 and 2006.
        tap(1);
        tap(2);
        tap(3);
        tap(3); // a second tap deselects
        activity.findViewById(R.id.manager).performClick();
        TestSupport.idle();

        assertEquals(Arrays.asList("1001", "2006"), memberIds());
        assertEquals(Arrays.asList("王明", "吴昊"), names());

        // Nothing selected: the request still goes out and removes no one.
        activity.findViewById(R.id.manager).performClick();
        TestSupport.idle();
        // An empty selection leaves both the group and the list unchanged.
        assertEquals(Arrays.asList("1001", "2006"), memberIds());
        assertEquals(Arrays.asList("王明", "吴昊"), names());
    }

    @Test
    @Config(qualifiers = "h200dp") // two rows show, the others need a scroll
    public void theListScrollsWhileItComesBackAfterARemoval() {
        activity = Robolectric.buildActivity(GroupManagerActivity.class,
                new Intent().putExtra("id", "clazz-2").putExtra("groupName", "一对三色彩班")).setup().get();
        TestSupport.idle();
        // Only row 1 is selected, so one member is removed and three remain.
        tap(1);
        // No idle here: the loop below runs main-looper tasks one at a time to stop at the moment
        // the list is empty but not yet reloaded.
        activity.findViewById(R.id.manager).performClick();
        // The kick's answer empties the list; the teacher scrolls before the reload comes back.
        while (list().getAdapter().getItemCount() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A scroll on the emptied list during the reload must not stop the reload from filling it
        // again.
        list().scrollBy(0, 300);
        TestSupport.idle();
        assertEquals(Arrays.asList("1001", "2005", "2006"), memberIds());
        assertEquals(3, list().getAdapter().getItemCount());
    }
}
