package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMCallBack;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;


import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.ui.live.ClassRoomActivity;

/** Reading and tapping lists, popups and pull-to-refresh as a user does, and asking the stand-in server what it holds. */
public final class Screens {

    private Screens() {
    }

    /** The laid-out data rows of a list in order, headers left out (the screen must be tall enough). */
    public static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TreeMap<Integer, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position >= 0 && list.getAdapter().getItemViewType(position) != BaseQuickAdapter.HEADER_VIEW) {
                rows.put(position, list.getChildAt(i));
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The texts that view `id` shows in each row. */
    public static List<String> column(RecyclerView list, int id) {
        return rows(list).stream().map(row -> shown(row, id)).collect(Collectors.toList());
    }

    /** The row whose view `id` shows `text`. */
    public static View row(RecyclerView list, int id, String text) {
        return rows(list).stream().filter(row -> text.equals(shown(row, id))).findFirst().orElseThrow();
    }

    /** The text of a view, or null when it is not shown. */
    public static String shown(View root, int id) {
        View view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** The texts of the given views (null for a hidden one). */
    public static List<String> texts(View root, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> shown(root, id)).collect(Collectors.toList());
    }

    /** Per lesson row: the state badge, then the join_classroom and look_student buttons ("-" when hidden). */
    public static List<String> buttons(RecyclerView list) {
        return rows(list).stream().map(row -> shown(row, R.id.course_state) + " "
                + Objects.toString(shown(row, R.id.join_classroom), "-") + "/"
                + Objects.toString(shown(row, R.id.look_student), "-")).collect(Collectors.toList());
    }

    /** A finger drag on a pull-to-refresh layout: down to refresh (dy > 0), up to load more. */
    public static void pull(View layout, float dy) {
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] at = {y, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 10, at[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A pull (as pull) while the network is off: the spinner starts, the failure is told with the
     * network toast and the spinner stops. The network is on again afterwards.
     */
    public static void failedPull(SmartRefreshLayout layout, float dy) {
        TestSupport.offline(true);
        pull(layout, dy);
        assertTrue(dy > 0 ? layout.isRefreshing() : layout.isLoading());
        TestSupport.await(() -> !layout.isRefreshing() && !layout.isLoading());
        assertEquals("网络连接失败，请稍后重试", TestSupport.toast());
        TestSupport.offline(false);
    }

    /** The popup of the given class on top of an activity's window, or null. */
    public static <T extends View> T popup(Activity activity, Class<T> type) {
        return TestSupport.find(activity.getWindow().getDecorView(), type, null);
    }

    /** Every view of a class in a view tree. */
    public static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Builds the screen an activity started next, checks its class and waits for its list to hold `rows` rows. */
    public static View open(Activity from, Class<? extends Activity> type, int rows) {
        View screen = ClassScreens.follow(from, type).getWindow().getDecorView();
        TestSupport.await(() -> rows(screen.findViewById(R.id.recycler)).size() == rows);
        return screen;
    }

    /** Waits for the next screen the app starts from its application context (the classroom, a chat). */
    public static Intent started() {
        Intent[] started = new Intent[1];
        TestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the classroom to open; the room it opens with: id and type of BaseApplication.liveBean. */
    public static List<Integer> classroom() {
        String opened = started().getComponent().getClassName();
        if (!opened.equals(ClassRoomActivity.class.getName())) {
            throw new AssertionError(opened);
        }
        return List.of(BaseApplication.liveBean.getId(), BaseApplication.liveBean.getType());
    }

    /** Logs the IM session out, as the app finds it after the IM connection was lost. */
    public static void imLogout() {
        IMCore.get().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
