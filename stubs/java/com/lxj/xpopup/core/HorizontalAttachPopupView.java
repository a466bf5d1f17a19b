// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by any registry.
package com.lxj.xpopup.core;

import android.content.Context;

import com.lxj.xpopup.enums.PopupPosition;

public class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected float[] place(int anchorX, int anchorY, int anchorWidth, int anchorHeight, int width, int height) {
        boolean left = popupInfo.popupPosition == PopupPosition.Left
                || (popupInfo.popupPosition == null && anchorX + anchorWidth / 2 > getWidth() / 2);
        float x = left ? anchorX - width - popupInfo.offsetX : anchorX + anchorWidth + popupInfo.offsetX;
        float y = anchorY + (anchorHeight - height) / 2f + popupInfo.offsetY;
        return new float[]{x, y};
    }
}
