// Stand-in for OkGo 3.x (com.lzy.okgo): not served by any registry.
package com.lzy.okgo.model;

public class Progress {
    public String filePath;
    public long currentSize;
    public long totalSize;
    public float fraction;
}
