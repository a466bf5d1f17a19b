// Stand-in for AgentWeb (com.just.agentweb): the library is not served by any reachable registry.
// The platform client plus the legacy file-chooser hook that older WebViews call by name.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
