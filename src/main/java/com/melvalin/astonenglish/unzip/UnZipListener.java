package com.melvalin.astonenglish.unzip;

/**
 * 解压监听
 */
public interface UnZipListener {

    /**
     * 结束
     */
    void onEnd();
}
