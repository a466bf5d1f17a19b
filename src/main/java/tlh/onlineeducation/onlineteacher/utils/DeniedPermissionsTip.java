/*
 * Turns a denied RxPermissions result into a short toast naming the capability that could not be
 * obtained. A null permission or a permission with an empty name shows nothing.
 */
package tlh.onlineeducation.onlineteacher.utils;

import android.Manifest;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;

public class DeniedPermissionsTip {

    public static void showTips(Permission permission) {
        if (permission == null ||
                TextUtils.isEmpty(permission.name))
            return;
        // Matching uses contains, not equality, and the first matching branch wins, so a name
        // holding several permission strings shows only the earliest message in this chain. Both
        // storage permissions share one message, as do both location permissions. Any permission
        // not listed here shows nothing.
        if (permission.name.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ToastUtils.showShort("SD卡读写权限获取失败");
        } else if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils.showShort("SD卡读写权限获取失败");
        } else if (permission.name.contains(Manifest.permission.CAMERA)) {
            ToastUtils.showShort("相机权限获取失败");
        } else if (permission.name.contains(Manifest.permission.RECORD_AUDIO)) {
            ToastUtils.showShort("录音权限获取失败");
        } else if (permission.name.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ToastUtils.showShort("定位权限获取失败");
        } else if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.showShort("定位权限获取失败");
        } else if (permission.name.contains(Manifest.permission.READ_PHONE_STATE)) {
            ToastUtils.showShort("读取手机状权限获取失败");
        } else if (permission.name.contains(Manifest.permission.CALL_PHONE)) {
            ToastUtils.showShort("拨打电话权限获取失败");
        } else if (permission.name.contains(Manifest.permission.READ_CONTACTS)) {
            ToastUtils.showShort("读取联系人权限获取失败");
        } else if (permission.name.contains(Manifest.permission.WRITE_CONTACTS)) {
            ToastUtils.showShort("修改联系人权限获取失败");
        }
    }

}
