// Stand-in for the Tencent IM SDK (imsdk 5.x, V2TIM API): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    String userID;
    String nickName;
    String faceUrl;
    int role;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNameCard() {
        return "";
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRole() {
        return role;
    }
}
