// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by any registry.
// The content is placed next to popupInfo.atView (below it here; HorizontalAttachPopupView places it beside it).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        attachPopupContainer.setClickable(true);
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        inflateImplView(attachPopupContainer);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] self = new int[2];
        atView.getLocationInWindow(anchor);
        getLocationInWindow(self);
        int x = anchor[0] - self[0];
        int y = anchor[1] - self[1];
        int w = attachPopupContainer.getMeasuredWidth();
        int h = attachPopupContainer.getMeasuredHeight();
        float[] position = place(x, y, atView.getWidth(), atView.getHeight(), w, h);
        attachPopupContainer.setTranslationX(Math.max(0, Math.min(position[0], getWidth() - w)));
        attachPopupContainer.setTranslationY(Math.max(0, Math.min(position[1], getHeight() - h)));
    }

    /**
     * This stub always places the content below the anchor and then clamps it into the popup,
     * unlike the library, which shows it above the anchor when there is too little room below.
     */
    protected float[] place(int anchorX, int anchorY, int anchorWidth, int anchorHeight, int width, int height) {
        return new float[]{anchorX + popupInfo.offsetX, anchorY + anchorHeight + popupInfo.offsetY};
    }
}
