/*
 * Binds the grading screen's views to the activity's fields by resource id and routes clicks to
 * its onViewClicked handler. Three views get click listeners: the level selector, the commit
 * button and the back control. The back control has no field and is held only so its listener can
 * be removed. Each listener is a ButterKnife DebouncingOnClickListener, which drops a rapid repeat
 * click. unbind reverses everything: it detaches the three listeners and nulls every bound field.
 * It may run once per binding.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

public class EvaluationHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; set to null by unbind, which marks the binding as cleared.
   */
  private EvaluationHomeworkActivity target;

  /**
   * Held clickable views; kept only so unbind can detach their listeners.
   */
  private View view7f0903ba;

  private View view7f090127;

  private View view7f090090;

  public EvaluationHomeworkActivity_ViewBinding(EvaluationHomeworkActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationHomeworkActivity_ViewBinding(final EvaluationHomeworkActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so layout and field types must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.homeworkText = Utils.findRequiredViewAsType(source, R.id.homework_text, "field 'homeworkText'", TextView.class);
    target.imgRecycler = Utils.findRequiredViewAsType(source, R.id.img_recycler, "field 'imgRecycler'", RecyclerView.class);
    target.videoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'videoRecycler'", RecyclerView.class);
    target.audioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'audioRecycler'", RecyclerView.class);
    target.homeworkLevel = Utils.findRequiredViewAsType(source, R.id.homework_level, "field 'homeworkLevel'", TextView.class);
    // Found once and reused both for the field and for the click listener; the description string
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.select_homework_level, "field 'selectHomeworkLevel' and method 'onViewClicked'");
    target.selectHomeworkLevel = Utils.castView(view, R.id.select_homework_level, "field 'selectHomeworkLevel'", LinearLayout.class);
    view7f0903ba = view;
    // Taps on the level selector reach onViewClicked, which opens the grade picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teacherModule = Utils.findRequiredViewAsType(source, R.id.teacher_module, "field 'teacherModule'", LinearLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
    target.evaluationContent = Utils.findRequiredViewAsType(source, R.id.evaluation_content, "field 'evaluationContent'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    view7f090127 = view;
    // Commit taps go through the same handler, where validation and the network post happen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is needed here, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationHomeworkActivity target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling fields drops the activity's references to views after unbinding.
    target.title = null;
    target.head = null;
    target.name = null;
    target.mobile = null;
    target.date = null;
    target.homeworkText = null;
    target.imgRecycler = null;
    target.videoRecycler = null;
    target.audioRecycler = null;
    target.homeworkLevel = null;
    target.selectHomeworkLevel = null;
    target.teacherModule = null;
    target.down = null;
    target.evaluationContent = null;
    target.text = null;
    target.picture = null;
    target.video = null;
    target.audio = null;
    target.commit = null;

    // Removing listeners breaks the link from each view back to the target activity.
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
