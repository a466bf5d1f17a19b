/*
 * Drives the class screens inside Robolectric the way a user would. openClass builds ClassActivity
 * from the extras a class-list row sends, homework taps the second tab and waits for
 * HomeworkFragment's rows, row scrolls a list one position at a time to find the item showing a
 * text, and follow builds whichever activity the previous screen started. Each step that changes
 * the UI ends with TestSupport.idle, so queued main-thread work has run before the caller reads
 * views. fragment searches the whole fragment tree, so a page nested inside another fragment's
 * tabs is found as well.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.HomeworkFragment;

/** Shared steps of the homework tests: a class screen, its tabs and rows, the next screen, the server's view. */
public final class ClassScreens {

    /**
     * Only static helpers, so there are no instances.
     */
    private ClassScreens() {
    }

    /** The class screen as a class-list row opens it (extras id and type), optionally on tab index. */
    public static ClassActivity openClass(int id, int type, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("index", index);
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and are attached before idle lets the posted loads run.
        ClassActivity activity = Robolectric.buildActivity(ClassActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth first: each fragment is tested before its children, and the first match in
     * getFragments order wins. Returns null when no fragment of the type exists anywhere, and the
     * public callers dereference the result at once.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The class's homework tab, tapped as the user does, once its list has come. */
    public static RecyclerView homework(ClassActivity clazz) {
        // Tab position 1 is the class screen's homework tab.
        tapTab(clazz.getWindow().getDecorView(), 1);
        RecyclerView list = fragment(clazz, HomeworkFragment.class).getView().findViewById(R.id.recycler);
        // Waits until at least one row has arrived, so an empty homework list keeps this waiting
        // instead of returning.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    public static void tapTab(View root, int position) {
        ((TabLayout) root.findViewById(R.id.tab)).getTabAt(position).view.performClick();
        TestSupport.idle();
    }

    /** The row of the list that shows the given text (scrolled into view), or null. */
    public static View row(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Scrolling to each position in turn gets it laid out; RecyclerView keeps holders only
            // for laid-out rows, so findViewHolderForAdapterPosition would give null for a row off
            // screen.
            recycler.scrollToPosition(i);
            TestSupport.idle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            if (holder != null && has(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * A hidden view and everything under it never matches, so a row whose text view is GONE does
     * not count as showing that text.
     */
    private static boolean has(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The screen the given one started last, created as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Taking the next started intent consumes it, so a second follow on the same activity
        // reads the intent started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test when the started screen is not of the expected class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        TestSupport.idle();
        return activity;
    }
}
