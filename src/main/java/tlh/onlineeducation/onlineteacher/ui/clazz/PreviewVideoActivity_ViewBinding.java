/*
 * Connects PreviewVideoActivity's pager field to a ViewPager2 looked up by id, and sends taps on
 * the back view to onViewClicked. The lookups throw if an id is missing or has the wrong type;
 * unbind nulls the pager, removes the click listener and throws if it is called a second time.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tlh.onlineeducation.onlineteacher.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    private PreviewVideoActivity target;

    private View view7f090090;

    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
        this.target = target;

        View view;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090090 = view;
        // The debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PreviewVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;

        // Removing the listener drops the anonymous class that still refers to the activity.
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
    }
}
