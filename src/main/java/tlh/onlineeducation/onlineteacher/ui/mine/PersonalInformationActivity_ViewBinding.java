/*
 * Connects PersonalInformationActivity to its layout: the constructor looks up seven views by id
 * and stores them in the activity's fields. It gives the back view and the video area debouncing
 * click listeners that forward to onViewClicked. unbind nulls those fields and removes both
 * listeners. It can run only once, because it clears target first and a second call then throws.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    /**
     * Kept only so unbind can take the two click listeners off again.
     */
    private View view7f090090;
    private View view7f0904ec;

    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // Without a given root, the views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes findRequiredViewAsType throw, naming the
        // field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.teachAge = Utils.findRequiredViewAsType(source, R.id.teach_age, "field 'teachAge'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090090 = view;
        // Clicks that follow too closely on an earlier one are dropped by
        // DebouncingOnClickListener; the rest reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Shares onViewClicked with the back view; the handler switches on view.getId().
        view = Utils.findRequiredView(source, R.id.video_module, "method 'onViewClicked'");
        view7f0904ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.head = null;
        target.name = null;
        target.sex = null;
        target.teachAge = null;
        target.intro = null;
        target.cover = null;

        // The listeners reference target, so they are removed along with the field references.
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f0904ec.setOnClickListener(null);
        view7f0904ec = null;
    }
}
