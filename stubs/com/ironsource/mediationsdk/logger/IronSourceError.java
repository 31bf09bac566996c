// Stand-in for the IronSource ad SDK's error: a code and a message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /**
     * Public fields here, where IronSource exposes getErrorCode and getErrorMessage instead.
     */
    public final int code;
    public final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
