// Stand-in for the Tencent LiteAV SDK's beauty filter (com.tencent.liteav.beauty): the SDK is native and
// not served, so it cannot run on a JVM. No picture is processed, so the settings are dropped.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(float beautyLevel) {
    }

    public void setWhitenessLevel(float whitenessLevel) {
    }

    public void setRuddyLevel(float ruddyLevel) {
    }
}
