/*
 * Fills SettingPop's five view fields by id from a root view and nulls them on unbind. With the
 * one-argument constructor, the popup itself is the root. A missing id or a mismatched view type
 * throws during construction, so binding in onCreate fails before any listener is attached to an
 * unset field.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class SettingPop_ViewBinding implements Unbinder {
  private SettingPop target;

  public SettingPop_ViewBinding(SettingPop target) {
    this(target, target);
  }

  public SettingPop_ViewBinding(SettingPop target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.cameraSwitch = Utils.findRequiredViewAsType(source, R.id.camera_switch, "field 'cameraSwitch'", ImageView.class);
    target.micSwitch = Utils.findRequiredViewAsType(source, R.id.mic_switch, "field 'micSwitch'", ImageView.class);
    target.exitClassroom = Utils.findRequiredViewAsType(source, R.id.exit_classroom, "field 'exitClassroom'", Button.class);
  }

  @Override
  public void unbind() {
    SettingPop target = this.target;
    // Guards against a double unbind: the first call drops the target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.close = null;
    target.cameraSwitch = null;
    target.micSwitch = null;
    target.exitClassroom = null;
  }
}
