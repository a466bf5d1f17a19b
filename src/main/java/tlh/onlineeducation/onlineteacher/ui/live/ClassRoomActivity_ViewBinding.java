/*
 * Connects a ClassRoomActivity to its classroom layout. It looks up views by id into the
 * activity's fields, and on nine of them installs debounced click listeners that all call the
 * activity's single onViewClicked, which must tell them apart by the view passed in. The clickable
 * views are also held in this object's own fields, so unbind can detach their listeners after
 * clearing the activity's fields. unbind may be called only once.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.live.BigVideoLayout;
import tlh.onlineeducation.onlineteacher.widget.live.NavigationLayout;

public class ClassRoomActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null marks the binding as already released.
   */
  private ClassRoomActivity target;

  /**
   * These fields are kept only so unbind can remove the click listeners; the activity's own fields
   * are cleared separately.
   */
  private View paintModuleView;
  private View handUpView;
  private View rosterView;
  private View materialView;
  private View switchFileView;
  private View liveSettingView;
  private View boardFunctionModuleView;
  private View exitClassroomView;
  private View chatModuleView;

  public ClassRoomActivity_ViewBinding(ClassRoomActivity target) {
    // Without a given root, the window's decor view is searched, so the activity's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClassRoomActivity_ViewBinding(final ClassRoomActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView fetches the view untyped, so the same
    // reference can be cast into the field, remembered and given a listener.
    View view;
    // Plain lookups fail with the quoted description if the id is missing or the view has another
    // type.
    target.mainModule = Utils.findRequiredViewAsType(source, R.id.main_module, "field 'mainModule'", RelativeLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_ScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'navigationLayout'", NavigationLayout.class);
    target.boardView = Utils.findRequiredViewAsType(source, R.id.board_view, "field 'boardView'", FrameLayout.class);
    target.videoGroup = Utils.findRequiredViewAsType(source, R.id.videoGroup, "field 'videoGroup'", BigVideoLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.over_time, "field 'overTime'", TextView.class);
    target.functionModule = Utils.findRequiredViewAsType(source, R.id.function_module, "field 'functionModule'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.paint_module, "field 'paintModule' and method 'onViewClicked'");
    target.paintModule = Utils.castView(view, R.id.paint_module, "field 'paintModule'", RelativeLayout.class);
    paintModuleView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // first one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and onViewClicked tells the buttons apart by it.
        target.onViewClicked(p0);
      }
    });
    // chat and unread are only looked up; taps on the chat area are handled through chat_module
    // below.
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hand_up, "field 'handUp' and method 'onViewClicked'");
    target.handUp = Utils.castView(view, R.id.hand_up, "field 'handUp'", ImageView.class);
    handUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roster, "field 'roster' and method 'onViewClicked'");
    target.roster = Utils.castView(view, R.id.roster, "field 'roster'", ImageView.class);
    rosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.material, "field 'material' and method 'onViewClicked'");
    target.material = Utils.castView(view, R.id.material, "field 'material'", ImageView.class);
    materialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_file, "field 'switchFile' and method 'onViewClicked'");
    target.switchFile = Utils.castView(view, R.id.switch_file, "field 'switchFile'", ImageView.class);
    switchFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_setting, "field 'liveSetting' and method 'onViewClicked'");
    target.liveSetting = Utils.castView(view, R.id.live_setting, "field 'liveSetting'", ImageView.class);
    liveSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The current paint colour, paint size and board state views are display-only and get no
    // listener.
    target.currentPaintColor = Utils.findRequiredViewAsType(source, R.id.current_paint_color, "field 'currentPaintColor'", CircleImageView.class);
    target.currentPaintSize = Utils.findRequiredViewAsType(source, R.id.current_paint_size, "field 'currentPaintSize'", TextView.class);
    target.boardFunctionState = Utils.findRequiredViewAsType(source, R.id.board_function_state, "field 'boardFunctionState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.board_function_module, "field 'boardFunctionModule' and method 'onViewClicked'");
    target.boardFunctionModule = Utils.castView(view, R.id.board_function_module, "field 'boardFunctionModule'", RelativeLayout.class);
    boardFunctionModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_classroom, "field 'exitClassroom' and method 'onViewClicked'");
    target.exitClassroom = Utils.castView(view, R.id.exit_classroom, "field 'exitClassroom'", ImageView.class);
    exitClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chat_module gets a listener but no activity field, so only this object keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.chat_module, "method 'onViewClicked'");
    chatModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassRoomActivity target = this.target;
    // A second unbind throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any activity code that runs after
    // unbind must check them before use.
    target.mainModule = null;
    target.horizontalScrollView = null;
    target.navigationLayout = null;
    target.boardView = null;
    target.videoGroup = null;
    target.title = null;
    target.overTime = null;
    target.functionModule = null;
    target.paintModule = null;
    target.chat = null;
    target.unread = null;
    target.handUp = null;
    target.roster = null;
    target.material = null;
    target.switchFile = null;
    target.liveSetting = null;
    target.currentPaintColor = null;
    target.currentPaintSize = null;
    target.boardFunctionState = null;
    target.boardFunctionModule = null;
    target.exitClassroom = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // references the activity through target.
    paintModuleView.setOnClickListener(null);
    paintModuleView = null;
    handUpView.setOnClickListener(null);
    handUpView = null;
    rosterView.setOnClickListener(null);
    rosterView = null;
    materialView.setOnClickListener(null);
    materialView = null;
    switchFileView.setOnClickListener(null);
    switchFileView = null;
    liveSettingView.setOnClickListener(null);
    liveSettingView = null;
    boardFunctionModuleView.setOnClickListener(null);
    boardFunctionModuleView = null;
    exitClassroomView.setOnClickListener(null);
    exitClassroomView = null;
    chatModuleView.setOnClickListener(null);
    chatModuleView = null;
  }
}
