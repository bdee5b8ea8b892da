package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.cocos.helper.RGCocosCallbackHelper;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class CallbackTest extends GameHarness {
    @Test
    public void textReachesJsEscaped() {
        RGCocosCallbackHelper.ReportError("a\"b'c\\d<e>f\u2028g");
        idle();
        assertEquals("window.AppNativeJSCallback.js_errorReport(\"a\\u0022b\\u0027c\\u005cd\\u003ce\\u003ef\\u2028g\");",
                scripts().get(scripts().size() - 1));
    }

    @Test
    public void biParamsAreOneEscapedString() {
        RGCocosCallbackHelper.Rg_sendBI("k1", Collections.singletonMap("k", "v"));
        RGCocosCallbackHelper.Rg_sendBI("k2", new HashMap<String, String>());
        idle();
        int n = scripts().size();
        assertEquals("window.AppNativeJSCallback.js_nativeCallBI(\"android\" ,\"k1\",\"{\\u0022k\\u0022:\\u0022v\\u0022}\");", scripts().get(n - 2));
        assertEquals("window.AppNativeJSCallback.js_nativeCallBI(\"android\" ,\"k2\",\"\");", scripts().get(n - 1));
    }
}
