// Stand-in for MobPush (com.mob.pushsdk): the SDK is native and only on Mob's own repository, so it
// cannot run on a JVM here.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + "}";
    }
}
