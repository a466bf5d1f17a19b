package tlh.onlineeducation.onlineteacher.base;

import androidx.fragment.app.Fragment;

import tlh.onlineeducation.onlineteacher.utils.LoadingDialog;

/**
 * init() runs the first time the fragment is visible after its view is created: resumed, its
 * pager page selected and every parent fragment visible.
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean loaded;
    private LoadingDialog loadingDialog;

    @Override
    void start() {
        // waits for lazyInit()
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        lazyInit();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof LazyFragment && child.isResumed()) {
                ((LazyFragment) child).dispatchVisible();
            }
        }
    }

    private void lazyInit() {
        if (loaded || rootView == null) {
            return;
        }
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (!f.getUserVisibleHint() || f.isHidden()) {
                return;
            }
        }
        loaded = true;
        // Events reach the fragment only once init() has built what they reload; a page first
        // shown later loads fresh data anyway.
        super.start();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showDialog();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    @Override
    public void onDestroyView() {
        loaded = false;
        dismissLoading();
        super.onDestroyView();
        rootView = null;
    }
}
