/*
 * Robolectric tests of the folder screen for the teacher's folder 11. Each result is checked both
 * in the rows the screen shows and in the list the server returns. setUp resets state and signs
 * in, and tearDown clears FileProvider's cached roots through MaterialScreens.finish. open builds
 * the screen and waits until the adapter holds the expected count, and the helpers read the bound
 * rows or query the server for the same folder. One test walks through listing, paging, upload,
 * rename, delete and search. Another opens an image, a video and a document. A third drops a list
 * answer that arrives after the screen has closed.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import me.rosuh.filepicker.FilePickerActivity;
import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;

@RunWith(RobolectricTestRunner.class)
public class MaterialFileActivityTest {

    private MaterialFileActivity activity;
    /**
     * Both fields are set by open, so each test calls it before reading rows.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        MaterialScreens.finish();
    }

    /** The folder screen as the materials tab starts it for folder 11 (素描课件). */
    private void open(int files) {
        activity = Robolectric.buildActivity(MaterialFileActivity.class,
                new Intent().putExtra("id", 11)).setup().get();
        list = activity.findViewById(R.id.recycler);
        // The wait is on the adapter count, not the bound rows, since rows exist only after
        // MaterialScreens lays the window out.
        TestSupport.await(() -> list.getAdapter().getItemCount() == files);
    }

    private List<String> shown() {
        return MaterialScreens.rows(activity, list, R.id.file_name);
    }

    private List<String> onServer() {
        // Asks the server for folder 11 with an empty keyword. names wraps this in a request for
        // the first page of up to 100 records.
        return MaterialScreens.names(Constants.FILE_LIST, "{\"folderId\":11,\"keyword\":\"\"}");
    }

    @Test
    public void listUploadRenameDeleteAndSearch() throws Exception {
        open(4);
        assertEquals(Arrays.asList("几何体结构讲义", "明暗五调子", "范画一", "示范视频"), shown());
        // The pull-up load for the next page must start and then end.
        MaterialScreens.loadMore(activity, list);

        activity.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is built from the intent the folder screen started. It in turn asks for
        // content with ACTION_GET_CONTENT.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult document = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, document.intent.getAction());
        File picked = new File(activity.getFilesDir(), "picked/教案.pdf");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), "%PDF stand-in".getBytes(StandardCharsets.UTF_8));
        // A real file under the app's files folder is returned to the picker as a file Uri, and
        // the picker then finishes with its own result.
        shadowOf(picker).receiveResult(document.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the folder screen by hand, which is
        // what triggers the upload.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.await(() -> shown().size() == 5);
        // The uploaded file is listed last, and its shown name drops the extension: "教案.pdf" is
        // shown as "教案".
        assertEquals("教案", shown().get(4));
        assertEquals(Arrays.asList("几何体结构讲义", "明暗五调子", "范画一", "示范视频", "教案"), onServer());

        MaterialScreens.swipeMenu(activity, list, 4, "重命名");
        // The rename popup opened by the swipe menu takes the new name, and the row shows it once
        // the server has answered.
        MaterialScreens.rename(activity, "第一课教案");
        TestSupport.await(() -> shown().get(4).equals("第一课教案"));

        MaterialScreens.swipeMenu(activity, list, 1, "删除");
        TestSupport.enableClicks();
        // Deleting asks for confirmation first. The deleted row is removed only after the
        // ConfirmPop confirm button is tapped.
        MaterialScreens.popup(activity, ConfirmPop.class).findViewById(R.id.confirm).performClick();
        TestSupport.await(() -> shown().size() == 4);
        assertEquals(Arrays.asList("几何体结构讲义", "范画一", "示范视频", "第一课教案"), shown());
        // After the delete, the screen and the server agree on names and order.
        assertEquals(shown(), onServer());

        MaterialScreens.failedLoadMore(activity, list);
        TestSupport.search((EditText) activity.findViewById(R.id.search), "课");
        // Only the renamed file contains the keyword "课", so the search leaves it as the single
        // row.
        TestSupport.await(() -> shown().equals(Arrays.asList("第一课教案")));
    }

    @Test
    public void filesOpenByType() throws Exception {
        // Document files are saved to the app's download folder on external storage, so storage is
        // mounted before the screen opens.
        MaterialScreens.mountExternalStorage();
        // The file is uploaded through the API before the screen opens, so the list starts with
        // five rows.
        MaterialScreens.upload(11, "教案.pdf", "%PDF stand-in");
        open(5);

        MaterialScreens.tap(activity, list, 2);
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        // The image preview receives the full address, built from Constants.MEDIA_URL and the
        // record's path.
        assertEquals(Arrays.asList(Constants.MEDIA_URL + "material/113.jpg"),
                image.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));

        MaterialScreens.tap(activity, list, 3);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, video).setup().get();
        // The player built from the started intent loads the full media address into its
        // VideoView.
        assertEquals(Constants.MEDIA_URL + "material/114.mp4",
                shadowOf(TestSupport.find(player.getWindow().getDecorView(), VideoView.class, null)).getVideoURIString());

        MaterialScreens.tap(activity, list, 4);
        Intent view = tlh.onlineeducation.onlineteacher.ui.clazz.Screens.started();
        // The document is downloaded and then offered to other apps through a FileProvider content
        // Uri that carries a read grant.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tlh.onlineeducation.onlineteacher.uikit.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File local = new File(PathUtils.getExternalAppDownloadPath(), "教案.pdf");
        // The downloaded copy holds exactly the uploaded text.
        assertEquals("%PDF stand-in", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getPath().endsWith("/Download/教案.pdf"));

        // a document downloaded before opens at once from the download folder
        MaterialScreens.tap(activity, list, 4);
        // The second tap starts the same content Uri straight away.
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void theListArrivingAfterTheScreenClosedIsDropped() {
        // The screen is driven only through create, start and resume, not setup(), before its
        // controller goes to closeBeforeTheAnswers.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(MaterialFileActivity.class,
                new Intent().putExtra("id", 11)).create().start().resume());
    }
}
