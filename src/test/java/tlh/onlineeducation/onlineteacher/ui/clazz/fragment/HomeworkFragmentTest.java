/*
 * Checks a class's homework tab. setUp signs in, each test opens a class with
 * ClassScreens.openClass, and homeworkTab taps the tab and returns the fragment's view. The first
 * test reads a row, filters the list through the keyword box and opens a record for correcting.
 * The second shows that a head teacher, and a class with nothing pending, both get 查看作业 instead of
 * 批改作业.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassScreens;
import tlh.onlineeducation.onlineteacher.ui.clazz.CorrectingHomeworkActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeworkFragmentTest {

    @Before
    public void setUp() {
        // Only the session is prepared here; the class activity is opened inside each test because
        // the tests differ in class and teacher type.
        TestSupport.reset();
        TestSupport.signIn();
    }

    /** The homework tab of a class, tapped as the user does, once its list has come. */
    private static View homeworkTab(ClassActivity clazz) {
        // The tab is tapped first; the fragment is then found among the class activity's
        // fragments, and its view holds the list.
        ClassScreens.homework(clazz);
        return ClassScreens.fragment(clazz, HomeworkFragment.class).getView();
    }

    @Test
    public void listsTheClassHomeworkSearchesAndOpensOneForCorrecting() {
        // Class 1 opened with type 0, the type that is offered correcting; the second test's type
        // 2 is not.
        ClassActivity clazz = ClassScreens.openClass(1, 0, 0);
        View root = homeworkTab(clazz);
        RecyclerView list = root.findViewById(R.id.recycler);
        View row = ClassScreens.row(list, "第1课 几何体结构");
        assertNotNull(row);
        // The pending count appears in brackets after the label.
        assertEquals("待批改(2)", ClassScreens.text(row, R.id.wait_correcting));
        assertEquals("作业内容: 完成立方体与圆柱体组合结构素描一张。", ClassScreens.text(row, R.id.homework_content));
        assertEquals("批改作业", ClassScreens.text(row, R.id.correcting));

        // A keyword matching nothing empties the list and shows error_layout in its place.
        TestSupport.search(root.findViewById(R.id.keyword), "xyz");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_layout).getVisibility());
        // The keyword carries surrounding spaces yet still matches one homework, and the empty
        // view goes away.
        TestSupport.search(root.findViewById(R.id.keyword), " 圆柱体 ");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, root.findViewById(R.id.error_layout).getVisibility());

        // The button is found by its 批改作业 text; the started intent carries the record as the
        // serializable "bean" extra and a "type" of 0.
        ClassScreens.row(list, "批改作业").findViewById(R.id.correcting).performClick();
        Intent next = shadowOf(clazz).getNextStartedActivity();
        assertEquals(CorrectingHomeworkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, ((HomeworkBean.RecordsBean) next.getSerializableExtra("bean")).getId());
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void aHeadTeacherOrNothingToCorrectOnlyViews() {
        // As head teacher (type 2) the pending submissions are counted but not offered for correcting.
        View root = homeworkTab(ClassScreens.openClass(1, 2, 0));
        View row = ClassScreens.row(root.findViewById(R.id.recycler), "第1课 几何体结构");
        assertEquals("待批改(2)", ClassScreens.text(row, R.id.wait_correcting));
        assertEquals("查看作业", ClassScreens.text(row, R.id.correcting));

        // Class 2's homework has nothing left to correct: no count, and the main teacher views it.
        root = homeworkTab(ClassScreens.openClass(2, 0, 0));
        row = ClassScreens.row(root.findViewById(R.id.recycler), "色彩 第1课 工具介绍");
        assertEquals(View.GONE, row.findViewById(R.id.wait_correcting).getVisibility());
        assertEquals("查看作业", ClassScreens.text(row, R.id.correcting));
        // Looking up a row by 批改作业 gives null, so no row in class 2 offers correcting.
        assertNull(ClassScreens.row(root.findViewById(R.id.recycler), "批改作业"));
    }
}
