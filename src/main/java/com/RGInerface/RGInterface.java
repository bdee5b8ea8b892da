package com.RGInerface;

/**
 * Callback types handed between the SDK helpers and the JS bridge.
 */
public class RGInterface {
    public interface CallBackFunction {
        void callBackFunc(Object... args);
    }
}
