package tlh.onlineeducation.onlineteacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.trtc.TRTCCloud;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;
import tlh.onlineeducation.onlineteacher.base.Constants;

/** The stand-in server on a free port of this machine, a clean app state, and waiting for callbacks. */
public final class TestSupport {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private static StubServer server;
    private static volatile boolean offline;

    /** Fails the app's requests while the network is off, as a dropped connection does. */
    private static final Interceptor NETWORK = chain -> {
        if (offline) {
            throw new IOException("network down");
        }
        return chain.proceed(chain.request());
    };

    private TestSupport() {
    }

    /**
     * Starts the server once per class loader and puts every stand-in back to its seed: server data,
     * saved preferences (the privacy tip's too: a first start), the IM service, the RTC engine and
     * the global click debounces. base/Constants reads the base and media URL settings when it
     * loads, so this runs before any test touches it.
     */
    public static StubServer reset() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("onlineteacher.baseUrl", server.baseUrl());
            System.setProperty("onlineteacher.mediaUrl", server.baseUrl() + "files/");
        }
        server.reset();
        // utilcode keeps the first test's Application; ActivityUtils must track this test's one
        Utils.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.clear();
        SPUtils.getInstance("privacy").clear();
        IMCore.get().reset();
        TRTCCloud.destroySharedInstance();
        enableClicks();
        offline = false;
        return server;
    }

    /**
     * Turns the app's network off or on again: while off, each OkGo request ends in its onError.
     * Requests already on their way are answered first, so only the ones that follow fail.
     */
    public static void offline(boolean on) {
        answered();
        offline = on;
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (!client.interceptors().contains(NETWORK)) {
            OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(NETWORK).build());
        }
    }

    /**
     * Ends the global click debounces of utilcode and ButterKnife, as their re-enabling runnables
     * would a moment later (those runnables die with the previous test's looper).
     */
    public static void enableClicks() {
        try {
            Field enabled = ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the login screen leaves behind for the seed teacher: the token, ids and the IM login. */
    public static void signIn() {
        signIn("1001", PHONE, "王明");
    }

    /** As signIn() for another seed teacher (password 123456). */
    public static void signIn(String userId, String phone, String name) {
        login(phone);
        SPStaticUtils.put("userId", userId);
        SPStaticUtils.put("userSig", "sig-" + userId);
        SPStaticUtils.put("userName", name);
        IMCore.get().login(userId, "sig-" + userId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
    }

    /** Stores the token the server gives a seed teacher at login, as the login screen does. */
    public static void login(String phone) {
        try (Response response = post(Constants.LOGIN, RequestBody.create(MediaType.get("application/json"),
                "{\"number\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}"))) {
            SPStaticUtils.put("token", response.header("Authorization"));
        }
    }

    /** What the stand-in server answers the saved token on an endpoint (to check what it holds). */
    public static JsonObject api(String url, String json) {
        return api(url, RequestBody.create(MediaType.get("application/json"), json));
    }

    /** As api(url, json) for another body, e.g. a multipart upload. */
    public static JsonObject api(String url, RequestBody body) {
        try (Response response = post(url, body)) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response post(String url, RequestBody body) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url)
                    .header("Authorization", SPStaticUtils.getString("token")).post(body).build()).execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A text message as another IM user sends it. */
    public static TIMMessage textMessage(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return msg;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("condition not met within 10 s");
    }

    /** Waits until the server has answered all of the app's requests, leaving the answers queued on the main thread. */
    public static void answered() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            Thread.yield();
        }
    }

    /**
     * Closes a screen once the server has answered its requests but before the answers are
     * delivered, then delivers them: they arrive after its views were unbound.
     */
    public static void closeBeforeTheAnswers(ActivityController<?> screen) {
        answered();
        screen.pause().stop().destroy();
        idle();
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = find(toast.getView(), TextView.class, null);
        return text == null ? null : text.getText().toString();
    }

    /** The first view of the type (and text, if given) in the tree, e.g. a picker dialog's parts. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a search box and presses the keyboard's search key. */
    public static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
