// Stand-in for the old WeChat SDK's response base: its error code and kind.
package com.tencent.mm.sdk.modelbase;

import java.io.Serializable;

public abstract class BaseResp implements Serializable {
    /**
     * Only errCode here; the SDK's BaseResp also carries errStr and transaction.
     */
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
