// Stand-in for the Tencent LiteAV SDK's video view (com.tencent.rtmp.ui): the SDK is native and not
// served, so it cannot run on a JVM. A plain FrameLayout that layouts can inflate; TRTCCloud records
// which user it shows.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
