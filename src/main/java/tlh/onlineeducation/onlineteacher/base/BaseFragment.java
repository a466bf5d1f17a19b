/*
 * Sets up the app's fragments. onCreateView inflates getLayoutId() and binds views with
 * ButterKnife. onViewCreated calls initView(savedInstanceState) and then start(), which registers
 * the fragment with EventBus and runs init(). onDestroyView undoes this: it cancels OkGo requests
 * tagged with this fragment, unregisters it from EventBus and unbinds the views. Events arrive on
 * the main thread through onMessageEvent, which subclasses override.
 */
package tlh.onlineeducation.onlineteacher.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tlh.onlineeducation.onlineteacher.bean.MessageEvent;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws. startActivity(cls, …) builds
        // its Intent from this reference.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        start();
    }

    /** Registers for events and runs init(); a LazyFragment does this when it is first shown. */
    void start() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The check matters because start() runs again each time the view is recreated, and
            // EventBus throws if a subscriber registers twice.
            EventBus.getDefault().register(this);
        }
        init();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        // With null params the Intent carries no extras.
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除okGo;
        OkGo.getInstance().cancelTag(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // unbinder is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }
}
