/*
 * Static helpers used across the app: reading a URL query parameter, setting process-wide HTTPS
 * defaults that pass every check to the platform, a blink animation, audio focus for calls, Base64
 * of a file, launching an activity, and joining or splitting strings. Several helpers go through
 * BaseApplication.getInstance(), so the application must already exist.
 */
package tlh.onlineeducation.onlineteacher.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import tlh.onlineeducation.onlineteacher.base.BaseApplication;

public class GeneralUtils {

    /**
     * One shared listener is needed because abandonAudioFocus only releases focus that was
     * requested with the same listener. Focus changes themselves are ignored.
     */
    private static final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * Takes the text after the first '?' (or the whole string when there is none, since indexOf
     * gives -1), splits it on '&' and returns the value of the first pair named name. For
     * "a?x=1&y=2" and "y" it returns "2"; a missing name gives an empty string.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String query = url.substring(index + 1);
        String[] params = query.split("&");
        for (String str : params) {
            if (str.startsWith(name + "=")) {
                result = str.substring(name.length() + 1);
                break;
            }
        }
        return result;
    }

    /**
     * Replaces the defaults used by every later HttpsURLConnection in the process. The wrapper
     * passes each trust check and host name check to the platform objects captured here. Any
     * exception is swallowed, which leaves the previous defaults in place if it happens before
     * they are set.
     */
    public static void handleSSLHandshake() {
        try {
            // Certificates and host names are checked as the platform does: by its trust store
            // and its default host name verifier.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // Only the first trust manager from the factory is used. If it is not an
            // X509TrustManager, the cast throws and the catch below swallows the exception.
            final X509TrustManager platformTrust = (X509TrustManager) tmf.getTrustManagers()[0];
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                            platformTrust.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                            platformTrust.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return platformTrust.getAcceptedIssuers();
                        }
                    }
            };
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return platformVerifier.verify(hostname, session);
                }
            });
        } catch (Exception ignored) {
        }
    }

    public static AlphaAnimation getAlphaAnimation() {
        // Fades from opaque to invisible in 500 ms, and REVERSE then plays it back, so one blink
        // takes 1 second and repeats until cancelled.
        AlphaAnimation blinkAlphaAnimation = new AlphaAnimation(1, 0);
        blinkAlphaAnimation.setDuration(500);
        blinkAlphaAnimation.setInterpolator(new LinearInterpolator());
        blinkAlphaAnimation.setRepeatCount(Animation.INFINITE);
        blinkAlphaAnimation.setRepeatMode(Animation.REVERSE);
        return blinkAlphaAnimation;
    }

    public static void muteAudio(boolean isStartCall) {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (isStartCall) {
                // Transient focus on the music stream asks other players to pause during the call.
                // Calling with false later releases that focus.
                audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } else {
                audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            }
        }
    }

    /**
     * Returns null when the file cannot be opened. A read error partway through still returns the
     * Base64 of the bytes read so far. DEFAULT flags wrap the output with line breaks.
     */
    public static String filePathToBase64(String filePath) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        try {
            while ((count = fis.read(buffer)) != -1)
                baos.write(buffer, 0, count);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(fis);
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getInstance(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Needed because the activity is started from the application context, which Android only
        // allows with a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    public static String listToString(List<String> list, char separator) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i)).append(separator);
        }
        // Each item is followed by the separator, then the last character is cut off: ["a","b"]
        // with ',' builds "a,b," and returns "a,b".
        return list.isEmpty() ? "" : stringBuilder.substring(0, stringBuilder.toString().length() - 1);
    }

    public static List<String> stringToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(separator))
            list = Arrays.asList(str.split(separator));
        return list;
    }
}
