package tlh.onlineeducation.onlineteacher.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.clazz.Screens;

/** What the material tests share: reading the server as the signed-in teacher, and driving lists and popups. */
public final class MaterialScreens {

    private MaterialScreens() {
    }

    /**
     * Leaves the shared state as the next test class expects it: no FileProvider roots of this
     * test's temporary folders.
     */
    public static void finish() {
        forgetFileProviderRoots();
    }

    /** Uploads a file into one of the teacher's folders, as the upload button does. */
    public static void upload(int folderId, String name, String content) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folderId", String.valueOf(folderId))
                .addFormDataPart("file", name, RequestBody.create(MediaType.get("application/octet-stream"), content))
                .build();
        assertEquals(200, TestSupport.api(Constants.UPLOAD_FILE, body).get("code").getAsInt());
    }

    /** The names the server holds for the records of a paged list request. */
    public static List<String> names(String url, String data) {
        List<String> names = new ArrayList<>();
        TestSupport.api(url, "{\"page\":{\"current\":1,\"size\":100},\"data\":" + data + "}").getAsJsonObject("data")
                .getAsJsonArray("records").forEach(r -> names.add(r.getAsJsonObject().get("name").getAsString()));
        return names;
    }

    /**
     * As on a device, the app's download folder is on mounted external storage (Robolectric leaves
     * it unmounted).
     */
    public static void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps its roots in a static cache, which would still point at an earlier test's
     * temporary folders.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scrolls a list to its end on a screen it overfills (on one it doesn't, the app offers no next
     * page), pulls it up for its next page and waits until the load ends.
     */
    public static void loadMore(Activity activity, RecyclerView list) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 300);
        list.scrollBy(0, 10000);
        View refresh = list;
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        SmartRefreshLayout layout = (SmartRefreshLayout) refresh;
        Screens.pull(layout, -400);
        assertTrue(layout.isLoading());
        TestSupport.await(() -> !layout.isLoading());
    }

    /** As loadMore while the network is down: the load ends with the app's network toast. */
    public static void failedLoadMore(Activity activity, RecyclerView list) {
        TestSupport.offline(true);
        loadMore(activity, list);
        assertEquals("网络连接失败，请稍后重试", TestSupport.toast());
        TestSupport.offline(false);
    }

    /** Lays the window out again, as the next frame would, so that the lists bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The texts of one view id in each row shown by the list. */
    public static List<String> rows(Activity activity, RecyclerView list, int textId) {
        layout(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Taps a row where its text is (in a swipe list the row sits inside the swipe layout). */
    public static void tap(Activity activity, RecyclerView list, int position) {
        View row = row(activity, list, position);
        View content = row.findViewById(R.id.swipe_content);
        (content != null ? ((ViewGroup) content).getChildAt(0) : row).performClick();
        TestSupport.idle();
    }

    /** Taps the swipe menu item with this label on a row. */
    public static void swipeMenu(Activity activity, RecyclerView list, int position, String label) {
        View menuItem = find(row(activity, list, position), label, true);
        assertNotNull(label, menuItem);
        menuItem.performClick();
        TestSupport.idle();
    }

    private static View find(View view, String label, boolean inMenu) {
        if (inMenu && view.getParent() instanceof SwipeMenuView && find(view, label, false) != null) {
            return view;
        }
        if (!inMenu && view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label, inMenu);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup of this class that is showing over the activity. */
    public static <T extends BasePopupView> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i)) && ((BasePopupView) decor.getChildAt(i)).isShow()) {
                return type.cast(decor.getChildAt(i));
            }
        }
        fail(type.getSimpleName() + " is not showing");
        return null;
    }

    /** Types a name into the showing RenamePop and confirms it. */
    public static void rename(Activity activity, String name) {
        BasePopupView pop = popup(activity, tlh.onlineeducation.onlineteacher.widget.RenamePop.class);
        ((EditText) pop.findViewById(R.id.name)).setText(name);
        TestSupport.idle(); // ButterKnife's click debounce ends with the next main-looper turn
        pop.findViewById(R.id.confirm).performClick();
        TestSupport.idle();
    }
}
