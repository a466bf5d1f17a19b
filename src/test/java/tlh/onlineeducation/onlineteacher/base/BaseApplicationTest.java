/*
 * Checks how the application routes tapped push notifications, and that its start leaves the HTTPS
 * host-name check in force. tap wraps a pushData JSON string in a notify message's extras,
 * simulates opening it, runs the main looper and returns the first activity started from the
 * application. Class pushes start ClassActivity as a new task with the class id, a tab index and a
 * type taken from the role. A homework submission opens the correcting screen, and empty or
 * unknown pushes start nothing.
 */
package tlh.onlineeducation.onlineteacher.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.CorrectingHomeworkActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private Application app;
    private ShadowApplication shadow;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        // Push taps start activities from the application, so their intents are read from its
        // shadow.
        shadow = shadowOf(app);
    }

    /** The teacher taps a push notification whose extras carry pushData. */
    private Intent tap(String pushData) {
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("pushData", pushData);
        message.setExtrasMap(extras);
        MobPush.simulateNotifyMessageOpened(app, message);
        TestSupport.idle();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void liveBeginOpensTheClassLessons() {
        // For LIVE_BEGIN with role 1, the intent carries class id 1, tab index 0 and type 0.
        Intent intent = tap("{\"type\":\"LIVE_BEGIN\",\"clazzId\":1,\"role\":1,\"id\":\"\"}");

        assertEquals(ClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(0, intent.getIntExtra("type", -1));
        // No second activity follows, so a single tap opens the class only once.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void leaveHomeworkAndBadPushes() {
        // For STUDENT_LEAVE with role 2, the intent carries class id 3, tab index 2 and type 1. So
        // role 1 gives type 0 and role 2 gives type 1.
        Intent leave = tap("{\"type\":\"STUDENT_LEAVE\",\"clazzId\":3,\"role\":2,\"id\":\"\"}");
        assertEquals(ClassActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals(3, leave.getIntExtra("id", 0));
        assertEquals(2, leave.getIntExtra("index", -1));
        assertEquals(1, leave.getIntExtra("type", -1));

        // Another role gives no type.
        assertFalse(tap("{\"type\":\"LIVE_BEGIN\",\"clazzId\":1,\"role\":3,\"id\":\"\"}").hasExtra("type"));

        // The application has started nothing by the time tap returns. The correcting screen is
        // found afterwards, and its bean's id 501 is taken from the push's id string.
        assertNull(tap("{\"type\":\"WORK_SUBMIT\",\"clazzId\":1,\"role\":1,\"id\":\"501\"}"));
        Intent work = tlh.onlineeducation.onlineteacher.ui.clazz.Screens.started();
        assertEquals(CorrectingHomeworkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(501, ((HomeworkBean.RecordsBean) work.getSerializableExtra("bean")).getId());

        // An empty pushData or an unknown type opens nothing.
        assertNull(tap(""));
        // A push of an unknown type, here also without an id field, starts nothing.
        assertNull(tap("{\"type\":\"OTHER\",\"clazzId\":1,\"role\":1}"));
    }

    @Test
    public void theStartKeepsTheHostNameCheckOfHttpsConnections() throws Exception {
        // BaseApplication.onCreate ran GeneralUtils.handleSSLHandshake: a connection whose peer
        // showed no certificate for the host is still refused.
        SSLSession unverified = SSLContext.getDefault().createSSLEngine().getSession();
        // A fresh engine's session has gone through no handshake, so it holds no peer certificate.
        // A verifier that let every host pass would return true here.
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("media.example", unverified));
    }
}
