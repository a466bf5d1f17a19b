/*
 * Robolectric tests of the public library folder screen, started with folder id 22 and a title as
 * the library tab starts it. The first test checks the title and rows, then downloads a PDF and
 * checks the FileProvider Uri and the file's bytes. It goes on to check the video extras, a failed
 * page load and a search. setUp mounts external storage because downloads are saved under the
 * external app download path, and tearDown clears FileProvider's cached roots so the next class
 * does not inherit this test's folders.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.Screens;

@RunWith(RobolectricTestRunner.class)
public class MaterialLibActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        MaterialScreens.mountExternalStorage();
    }

    @After
    public void tearDown() {
        MaterialScreens.finish();
    }

    @Test
    public void libraryFolderListsSearchesAndOpens() throws Exception {
        // as the library tab starts it for 公共色彩库
        MaterialLibActivity activity = Robolectric.buildActivity(MaterialLibActivity.class,
                new Intent().putExtra("id", 22).putExtra("title", "公共色彩库")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The wait is on the adapter count. The rows are read afterwards through a fresh layout.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        // The title comes from the "title" extra, not from a server answer.
        assertEquals("公共色彩库", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("色彩理论", "调色演示", "作业说明"), MaterialScreens.rows(activity, list, R.id.file_name));

        // the seed's PDF is downloaded from the media host and handed to a viewer
        MaterialScreens.tap(activity, list, 0);
        Intent view = Screens.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The Uri's last segment is the encoded file name under the external_files/Download path,
        // so the name must be encoded before the comparison.
        assertEquals("content://tlh.onlineeducation.onlineteacher.uikit.fileprovider/external_files/Download/"
                + Uri.encode("色彩理论.pdf"), view.getData().toString());
        // The saved file must match the bundled test resource byte for byte.
        assertArrayEquals(getClass().getResourceAsStream("/files/library/221.pdf").readAllBytes(),
                Files.readAllBytes(new File(PathUtils.getExternalAppDownloadPath(), "色彩理论.pdf").toPath()));

        MaterialScreens.tap(activity, list, 1);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        // Unlike the folder screen's player check, these extras carry the record's path without
        // the media host. The same path is passed as the cover.
        assertEquals("library/222.mp4", video.getStringExtra("videoUrl"));
        assertEquals("library/222.mp4", video.getStringExtra("coverUrl"));

        MaterialScreens.failedLoadMore(activity, list);
        TestSupport.search((EditText) activity.findViewById(R.id.search), "演示");
        // Only "调色演示" contains the keyword "演示", so it remains the single row.
        TestSupport.await(() -> MaterialScreens.rows(activity, list, R.id.file_name).equals(Arrays.asList("调色演示")));
    }

    @Test
    public void theListArrivingAfterTheScreenClosedIsDropped() {
        // The screen is driven through create, start and resume rather than setup() before its
        // controller goes to closeBeforeTheAnswers.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(MaterialLibActivity.class,
                new Intent().putExtra("id", 22).putExtra("title", "公共色彩库")).create().start().resume());
    }
}
