// Stand-in for iFlytek's service set-up call; the stand-in recogniser needs no set-up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
