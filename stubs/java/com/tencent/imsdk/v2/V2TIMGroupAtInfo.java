// Stand-in for the Tencent IM SDK (imsdk 5.x, V2TIM API): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    long seq;
    int atType;

    public long getSeq() {
        return seq;
    }

    public int getAtType() {
        return atType;
    }
}
