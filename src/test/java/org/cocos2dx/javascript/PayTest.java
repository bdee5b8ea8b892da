package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cocos.helper.RGAndroidCocosHelper;
import com.pingplusplus.android.Pingpp;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PayTest extends GameHarness {
    private static HttpsServer server;

    /** Started within the test's sandbox, so that its TLS and the app's come from the same providers. */
    @Before
    public void serveCharges() throws Exception {
        if (server == null) {
            server = startGameServer();
            System.setProperty("charge.url", "https://localhost:" + server.getAddress().getPort() + "/pingppCharge");
        }
    }

    @AfterClass
    public static void stopGameServer() {
        server.stop(0);
        server = null;
    }

    @Test
    public void unpaidAnswerReachesJs() throws Exception {
        ShadowActivity.IntentForResult payment = pay("alipay");
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        JSONObject charge = new JSONObject(payment.intent.getStringExtra("charge"));
        assertEquals("0123456789012345678901", charge.getString("order_no"));
        assertEquals(600, charge.getInt("amount"));
        assertEquals("gift_6", charge.getJSONObject("custom_params").getString("exchangeid"));
        run(payment);
        assertEquals("{\"result\":0,\"errMsg\":\"no payment channel in this build\"}", payResult());
    }

    @Test
    public void paidAnswerSendsThePurchaseEvents() throws Exception {
        ShadowActivity.IntentForResult payment = pay("wx");
        answer(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(1, new JSONObject(payResult()).getInt("result"));
        assertTrue(logged("AppsFlyer", "trackEvent af_purchase {", "af_revenue=6", "af_currency=CNY", "af_content_id=gift_6"));
        assertTrue(logs("TeaAgent").contains("setPurchase doPayment gift_6 gift_6 1 wx CNY true 6"));
    }

    @Test
    public void bodyThatIsNoJsonIsTheError() throws Exception {
        RGAndroidCocosHelper.Pay("uid1", "gift_6", "0123456789-0123456789-0123456789", 6, "paypal", "");
        awaitScript("js_PayCallBack");
        assertEquals("{\"result\":0,\"errMsg\":\"unsupported channel: paypal\"}", payResult());
    }

    private ShadowActivity.IntentForResult pay(String channel) throws InterruptedException {
        RGAndroidCocosHelper.Pay("uid1", "gift_6", "0123456789-0123456789-0123456789", 6, channel, "");
        return awaitStartedForResult();
    }

    private static String payResult() throws InterruptedException {
        String script = awaitScript("js_PayCallBack");
        String arg = script.substring(script.indexOf("('") + 2, script.lastIndexOf("')"));
        return arg.replace("\\u0022", "\"");
    }
}
