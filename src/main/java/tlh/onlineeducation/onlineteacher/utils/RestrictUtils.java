/*
 * Checks device and time limits. The two-argument form is true only when androidId matches this
 * device and the current time, in milliseconds, is at or before time.
 */
package tlh.onlineeducation.onlineteacher.utils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;

public class RestrictUtils {

    public static boolean restrict(String androidId) {
        return DeviceUtils.isSameDevice(androidId);
    }

    public static boolean restrict(long time) {
        return TimeUtils.getNowMills() <= time;
    }

    public static boolean restrict(String androidId, long time) {
        boolean whetherRestrict = false;
        if (restrict(androidId)){
            whetherRestrict = restrict(time);
        }
        return whetherRestrict;
    }
}
