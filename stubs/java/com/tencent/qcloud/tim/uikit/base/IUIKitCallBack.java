// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
