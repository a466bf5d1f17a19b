// Stand-in for the Tencent IM SDK (imsdk 5.x): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one message's elements; IMCore.store sets sender, type, target, seq and serial when it is
 * sent.
 */
public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    String sender;
    TIMConversationType type;
    String target;
    long seq;
    long serial;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public TIMConversation getConversation() {
        if (type == null) {
            return null;
        }
        if (type == TIMConversationType.Group) {
            return new TIMConversation(type, target);
        }
        return new TIMConversation(type, isSelf() ? target : sender);
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(IMCore.get().loginUser());
    }

}
