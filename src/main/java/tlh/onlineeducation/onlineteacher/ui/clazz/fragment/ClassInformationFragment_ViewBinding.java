/*
 * Connects a ClassInformationFragment to its inflated layout. The constructor looks up twenty-five
 * views by resource id and stores each one in the fragment field of the same name. unbind clears
 * those same fields again. The two are used as a pair: construct the binding once the view
 * hierarchy exists, and call unbind once when that hierarchy goes away. Between the two calls, the
 * fragment's fields point at live views.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

/**
 * Held only so unbind can find the fragment and clear it. A null value means the binding was
 * already released.
 */
public class ClassInformationFragment_ViewBinding implements Unbinder {
    private ClassInformationFragment target;

    /**
     * Every lookup is required. If an id is missing from source, or the view found is not of the
     * requested class, the lookup throws. The fragment is then left partly bound: fields assigned
     * by earlier lookups stay set.
     */
    public ClassInformationFragment_ViewBinding(ClassInformationFragment target, View source) {
        this.target = target;

        // The quoted description names the fragment field in the error thrown when this lookup
        // fails.
        target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
        target.course = Utils.findRequiredViewAsType(source, R.id.course, "field 'course'", TextView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
        target.classroom = Utils.findRequiredViewAsType(source, R.id.classroom, "field 'classroom'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
        // The three head views must be CircleImageView (the app's own widget) or a subclass at
        // these ids, or the typed lookup fails.
        target.speakerHead = Utils.findRequiredViewAsType(source, R.id.speaker_head, "field 'speakerHead'", CircleImageView.class);
        target.speakerName = Utils.findRequiredViewAsType(source, R.id.speaker_name, "field 'speakerName'", TextView.class);
        target.speaker = Utils.findRequiredViewAsType(source, R.id.speaker, "field 'speaker'", TextView.class);
        target.assistantHead = Utils.findRequiredViewAsType(source, R.id.assistant_head, "field 'assistantHead'", CircleImageView.class);
        target.assistantName = Utils.findRequiredViewAsType(source, R.id.assistant_name, "field 'assistantName'", TextView.class);
        target.assistant = Utils.findRequiredViewAsType(source, R.id.assistant, "field 'assistant'", TextView.class);
        target.adviserHead = Utils.findRequiredViewAsType(source, R.id.adviser_head, "field 'adviserHead'", CircleImageView.class);
        target.adviserName = Utils.findRequiredViewAsType(source, R.id.adviser_name, "field 'adviserName'", TextView.class);
        target.adviser = Utils.findRequiredViewAsType(source, R.id.adviser, "field 'adviser'", TextView.class);
        // keyword is the only editable field bound here. Like the others, it reads as null after
        // unbind.
        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
        target.studentCount = Utils.findRequiredViewAsType(source, R.id.student_count, "field 'studentCount'", TextView.class);
        // The refresh, recycler and error_layout ids are the same three that the list fragments in
        // this package bind.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        // Three ConstraintLayout sections are bound as oneModule, twoModule and threeModule.
        target.oneModule = Utils.findRequiredViewAsType(source, R.id.one_module, "field 'oneModule'", ConstraintLayout.class);
        target.twoModule = Utils.findRequiredViewAsType(source, R.id.two_module, "field 'twoModule'", ConstraintLayout.class);
        target.threeModule = Utils.findRequiredViewAsType(source, R.id.three_module, "field 'threeModule'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ClassInformationFragment target = this.target;
        // A second call throws instead of doing nothing, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops its own reference to the fragment as well.
        this.target = null;

        // Setting each field to null releases the old hierarchy. Fragment code that runs
        // afterwards, such as a late network callback, must null-check these fields.
        target.className = null;
        target.group = null;
        target.type = null;
        target.imgType = null;
        target.course = null;
        target.startDate = null;
        target.classroom = null;
        target.intro = null;
        target.speakerHead = null;
        target.speakerName = null;
        target.speaker = null;
        target.assistantHead = null;
        target.assistantName = null;
        target.assistant = null;
        target.adviserHead = null;
        target.adviserName = null;
        target.adviser = null;
        target.keyword = null;
        target.studentCount = null;
        target.refresh = null;
        target.recycler = null;
        target.errorLayout = null;
        target.oneModule = null;
        target.twoModule = null;
        target.threeModule = null;
    }
}
