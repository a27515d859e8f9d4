// Stand-in for the old WeChat SDK's pay answer (only a test creates one; WeChat is not installed).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
