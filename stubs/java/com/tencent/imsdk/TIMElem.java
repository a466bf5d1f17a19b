// Stand-in for the Tencent IM SDK (imsdk 5.x): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk;

public class TIMElem {
}
