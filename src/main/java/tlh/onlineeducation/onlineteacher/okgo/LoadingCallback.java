/*
 * Base OkGo callback for the app's requests. onStart adds the stored token as the Authorization
 * header and shows the shared Loading overlay for the Activity or Fragment passed in.
 * convertResponse parses the body with Gson into the subclass's type argument and turns non-200
 * BaseResponse codes into errors, which onError shows as toasts. onFinish hides the overlay.
 * Subclasses supply only onSuccess.
 */
package tlh.onlineeducation.onlineteacher.okgo;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import tlh.onlineeducation.onlineteacher.utils.Loading;

public abstract class LoadingCallback<T> extends AbsCallback<T> {
    /**
     * The only BaseResponse code counted as success.
     */
    private static final int SUCCESS = 200;

    private Activity activity;
    private Fragment fragment;

    public LoadingCallback() {
    }

    public LoadingCallback(Activity activity) {
        this.activity = activity;
    }

    public LoadingCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The token is read on every request, so a new login applies to the next call. When no
        // token is stored, the header is left out.
        String token = SPStaticUtils.getString("token");
        if (!TextUtils.isEmpty(token)) {
            request.headers("Authorization", token);
        }
        // At most one of activity and fragment is set, by whichever constructor was used. The
        // no-argument constructor leaves both null and shows no overlay.
        if (activity != null) {
            Loading.getInstance().showLoadingInActivity(activity);
        } else if (fragment != null) {
            Loading.getInstance().showLoadingInFragment(fragment);
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        // Reads T from the direct superclass. For example, new
        // LoadingCallback<BaseResponse<String>>(this){...} gives BaseResponse<String>. A subclass
        // without a concrete type argument there fails this cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) json;
        }
        T result = GsonUtils.fromJson(json, type);
        // A BaseResponse whose code is not 200 is thrown, so OkGo delivers it to onError with msg
        // as the message. Types that are not BaseResponse are never checked.
        if (result instanceof BaseResponse && ((BaseResponse) result).getCode() != SUCCESS) {
            throw new IllegalStateException(((BaseResponse) result).getMsg());
        }
        return result;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        Throwable exception = response.getException();
        // A missing exception, an IOException or an empty message shows the generic
        // network-failure toast. Any other exception, such as the non-200 one above, shows its own
        // message.
        if (exception == null || exception instanceof IOException || TextUtils.isEmpty(exception.getMessage())) {
            ToastUtils.showShort("网络连接失败，请稍后重试");
        } else {
            ToastUtils.showShort(exception.getMessage());
        }
    }

    @Override
    public void onFinish() {
        // Uses the same check as onStart, so it dismisses only when an overlay could have been
        // shown.
        if (activity != null || fragment != null) {
            Loading.getInstance().dismissLoading();
        }
    }
}
