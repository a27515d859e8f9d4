// Stand-in for iFlytek's recogniser start-up callback (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
