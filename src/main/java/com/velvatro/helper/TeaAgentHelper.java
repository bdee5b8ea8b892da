/*
 * Starts the TeaAgent applog SDK with a fixed app name, channel and app id. It also forwards
 * purchase, resume, pause and registration events, always using the current activity from
 * RGActivityHelper.
 */
package com.velvatro.helper;

import com.RGActivity.RGActivityHelper;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class TeaAgentHelper {
    private static final int toutiaoSDKAppid = 0;

    public static void do_teaAgentInit()
    {
        TeaAgent.init(TeaConfigBuilder.create(RGActivityHelper.getCurrentActivity())
                .setAppName("zhandihongjing")
                .setChannel("huawei-test")
                .setAid(toutiaoSDKAppid)
                .createTeaConfig());
    }


    public static void rg_teaagent_Purchase(String payPrice, String payExchangeId, String payCurrency, String quantity, String orderId, String paymentEnv) {
        boolean isSuccess = true;
        // Integer.parseInt throws NumberFormatException for a price or quantity that is not a
        // whole number, such as "6.99". payExchangeId fills two argument positions, and success is
        // always true.
        EventUtils.setPurchase("doPayment", payExchangeId, payExchangeId, Integer.parseInt(quantity), paymentEnv, payCurrency, isSuccess, Integer.parseInt(payPrice));
    }

    public static void do_toutiaoOnResume() {
        TeaAgent.onResume(RGActivityHelper.getCurrentActivity());
    }

    public static void do_toutiaoOnPause() {
        TeaAgent.onPause(RGActivityHelper.getCurrentActivity());
    }

    /**
     * The registration event is sent before the user ID is set.
     */
    public static void do_toutiaoOnRegister(String userId){
        EventUtils.setRegister("mobile", true);
        TeaAgent.setUserUniqueID(null);
        TeaAgent.setUserUniqueID(userId);
    }
}
