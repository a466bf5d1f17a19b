/*
 * Robolectric tests of GroupMemberActivity, the member grid opened from a chat's title button with
 * id and groupName extras. The ActivityController is kept so tests can pause, stop, restart and
 * resume the screen. This checks that members are loaded again whenever it comes back into view.
 * Owners of clazz-2 see rename and manage controls; a plain member of clazz-1 gets them hidden or
 * disabled. The rename dialog is driven through MaterialScreens.rename, and its toasts are read
 * with TestSupport.toast().
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.IMCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialScreens;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberActivityTest {

    /**
     * Kept so a test can step the lifecycle by hand after open().
     */
    private ActivityController<GroupMemberActivity> controller;
    private GroupMemberActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    /** Opened as the chat's title button opens it. */
    private void open(String id, String name) {
        controller = Robolectric.buildActivity(GroupMemberActivity.class,
                new Intent().putExtra("id", id).putExtra("groupName", name)).setup();
        activity = controller.get();
        // Waits for the group and member loads before the caller asserts.
        TestSupport.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the grid's attached children, so rows that need a scroll are not included.
     */
    private List<String> names() {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void ownerSeesTheMembersRenamesTheGroupAndOpensTheManager() {
        open("clazz-2", "一对三色彩班");

        // The title count follows the member count: clazz-2 has four, so "群成员(4)".
        assertEquals("群成员(4)", text(R.id.title));
        assertEquals(Arrays.asList("王明", "孙悦", "周可欣", "吴昊"), names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right).getVisibility());

        // Clicking the group name starts the rename flow that MaterialScreens.rename fills in.
        activity.findViewById(R.id.group_name).performClick();
        TestSupport.idle();
        // An empty name is refused with a toast and the group name in IMCore stays as it was; a
        // non-empty one updates both the label and IMCore.
        MaterialScreens.rename(activity, "");
        assertEquals("名称不能为空", TestSupport.toast());
        assertEquals("一对三色彩班", IMCore.get().group("clazz-2").name);
        MaterialScreens.rename(activity, "色彩班二期");
        assertEquals("修改成功", TestSupport.toast());
        assertEquals("色彩班二期", text(R.id.group_name));
        assertEquals("色彩班二期", IMCore.get().group("clazz-2").name);

        activity.findViewById(R.id.manager).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clazz-2", next.getStringExtra("id"));

        // Back from removing 孙悦 there, the grid is loaded afresh.
        controller.pause().stop();
        GroupManagerActivity manager = Robolectric.buildActivity(GroupManagerActivity.class, next).setup().get();
        TestSupport.idle();
        ((RecyclerView) manager.findViewById(R.id.recycler)).getChildAt(1).performClick();
        // Row 1 is 孙悦, so this removes her.
        manager.findViewById(R.id.manager).performClick();
        TestSupport.idle();
        manager.finish();
        // Restart and resume must reload the grid, so the count drops to 3.
        controller.restart().resume();
        TestSupport.idle();
        assertEquals("群成员(3)", text(R.id.title));
        assertEquals(Arrays.asList("王明", "周可欣", "吴昊"), names());
    }

    @Test
    public void aPlainMemberCannotManageOrRename() {
        open("clazz-1", "周末素描提高班");

        // A plain member still sees the full count of seven in clazz-1.
        assertEquals("群成员(7)", text(R.id.title));
        assertEquals(View.GONE, activity.findViewById(R.id.manager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
        // The name is disabled rather than hidden, so it stays readable.
        assertFalse(activity.findViewById(R.id.group_name).isEnabled());
        assertTrue(names().contains("李娜"));
    }

    @Test
    @Config(qualifiers = "h150dp") // the first row of the grid shows, the second needs a scroll
    public void theGridScrollsWhileItComesBackOnAReturn() {
        // On a screen 150dp tall, only the grid's first row fits.
        open("clazz-1", "周末素描提高班");
        // Back on the screen, the teacher scrolls before the members come back.
        controller.pause().resume();
        ((RecyclerView) activity.findViewById(R.id.recycler)).scrollBy(0, 300);
        // The title must still come out right after a scroll made while the members were
        // reloading.
        TestSupport.idle();
        assertEquals("群成员(7)", text(R.id.title));
    }
}
