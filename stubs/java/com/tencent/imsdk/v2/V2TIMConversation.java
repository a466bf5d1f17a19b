// Stand-in for the Tencent IM SDK (imsdk 5.x, V2TIM API): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    List<V2TIMGroupAtInfo> groupAtInfoList;
    V2TIMMessage lastMessage;

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
