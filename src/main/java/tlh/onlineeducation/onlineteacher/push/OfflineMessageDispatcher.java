package tlh.onlineeducation.onlineteacher.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * Reads the chat an offline push notification points to. The push puts the OfflineMessageBean as
 * a JSON string in the "ext" extra, e.g. {"chatType":2,"sender":"clazz-12"}.
 */
public class OfflineMessageDispatcher {

    public static final String EXT = "ext";

    /**
     * Returns null when the Intent was not started from such a notification.
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString(EXT);
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        return GsonUtils.fromJson(ext, OfflineMessageBean.class);
    }
}
