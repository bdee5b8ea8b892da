/*
 * Creates a Ping++ payment and reports its result to the game. Pay records a PayInfo for later
 * analytics and starts a PaymentTask, which posts the order as JSON to CHARGE_URL off the main
 * thread. Back on the main thread, a JSON reply goes to Pingpp.createPayment, any other reply goes
 * to the game as a failure, and no reply at all shows an error dialog. The hosting activity must
 * forward the payment activity's result to rg_onActivityResult, which turns pay_result into
 * {"result":1 or 0,"errMsg":...} for RGCocosCallbackHelper.PayCallBack; on success it also logs a
 * purchase event from the stored PayInfo.
 */
package com.velvatro.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.cocos.helper.RGCocosCallbackHelper;
import com.pingplusplus.android.Pingpp;
import com.util.JsonUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PayHelper {
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_UPACP = "upacp";
    private static final String CHANNEL_BFB = "bfb_wap";
    private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";
    private static final String CHANNEL_QPAY = "qpay";
    public static final boolean NeedChoosePay = true;

    /**
     * The charge endpoint comes from the charge.url system property, falling back to the default
     * shown when that property is unset.
     */
    private String CHARGE_URL = System.getProperty("charge.url", "https://serverlist.example/pingppCharge");


    public static final String Currency = "CNY";
    private static PayHelper _instance;
    private static  String payData;
    /**
     * Describes only the most recent Pay call; each call overwrites it, and rg_onActivityResult
     * reads it after a successful payment.
     */
    private PayInfo payInfo;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public static PayHelper getInstance() {
        if (_instance == null) {
            _instance = new PayHelper();
        }
        return _instance;
    }

    /**
     * Returns once the task is queued, and the game learns the outcome only through PayCallBack or
     * an error dialog. The PaymentRequest constructor runs here on the caller's thread, so its
     * checks on the order number surface from Pay itself.
     */
    public void Pay(String uid, String exchangeid, String order_no, int amountYuan, String channel, String showName) {
        Log.d("PayHelper", channel);
        // PayInfo keeps the price in whole yuan as text, with quantity "1" and the channel as
        // payment environment, whereas the request below is converted to cents.
        payInfo = new PayInfo(String.valueOf(amountYuan), exchangeid, Currency,"1",order_no,channel);
        new PaymentTask().execute(new PaymentRequest(uid, channel, exchangeid, order_no, amountYuan));
    }


    /**
     * Must be called from the hosting activity's onActivityResult; another request code or a
     * result code other than RESULT_OK sends no callback, and any exception is swallowed without
     * one.
     */
    public static void rg_onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            /**
             * 处理返回值
             * "success" - payment succeed
             * "fail"    - payment failed
             * "cancel"  - user canceld
             * "invalid" - payment plugin not installed
             */
            if (requestCode ==  Pingpp.REQUEST_CODE_PAYMENT) {
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getExtras().getString("pay_result");
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                    Log.d("PayResult", result);

                    if (result.equals("success")) {
                        // 支付成功，把结果回调给游戏
                        String payResult = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", 1);
                            jsonObject.put("errMsg", errorMsg);
                            payResult = jsonObject.toString();
                            PayInfo payInfo = PayHelper.getInstance().getPayInfo();
                            if(payInfo != null){
                                // The purchase event uses the latest PayInfo, so it matches this
                                // payment only when no other Pay call was made in between.
                                RGEventDotHelper.do_ModEvent_Purchase(payInfo.getPayPrice(),
                                        payInfo.getPayExchangeId(),
                                        payInfo.getPayCurrency(),
                                        payInfo.getQuantity(),
                                        payInfo.getOrderId(),
                                        payInfo.getPaymentEnv()
                                );
                            }

                        } catch (Exception e) {

                        }
                        RGCocosCallbackHelper.PayCallBack(payResult);
                    } else if (result.equals("cancel")) {
                        // 支付取消
                        String payResult = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", 0);
                            jsonObject.put("errMsg", errorMsg);
                            payResult = jsonObject.toString();
                        } catch (Exception e) {

                        }
                        RGCocosCallbackHelper.PayCallBack(payResult);
                    } else {
                        // 支付失败
                        String payResult = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", 0);
                            jsonObject.put("errMsg", errorMsg);
                            payResult = jsonObject.toString();
                        } catch (Exception e) {

                        }
                        RGCocosCallbackHelper.PayCallBack(payResult);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Joins the title and each non-empty message with line breaks into the dialog body, under a
     * fixed dialog title; for example ("a", "", "c") gives "a\nc".
     */
    public static void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(RGActivityHelper.getContext());
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Normalized order data for the charge request, built by Pay on the caller's thread.
     */
    class PaymentRequest {
        String channel;
        String order_no;
        int amount;
        String uid;
        String exchangeid;

        public PaymentRequest(String uid, String channelString, String exchangeid, String orderNo, int amountYuan) {
            channel = channelString;
            // Hyphens are stripped before truncating; for example, a 36-character order number
            // with four hyphens becomes 32 characters, of which the first 22 are kept.
            if (orderNo.contains("-")) {
                orderNo = orderNo.replace("-", "");
            }
            // Requires at least 22 characters after stripping; a shorter order number makes
            // substring throw StringIndexOutOfBoundsException out of Pay.
            order_no = orderNo.substring(0, 22);
            // Converts whole yuan to cents; for example, 6 yuan becomes 600.
            amount = amountYuan * 100;

            this.uid = uid;
            this.exchangeid = exchangeid;
        }
    }

    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            PaymentRequest paymentRequest = pr[0];
            String data = null;
            try {
                JSONObject jsonObj = new JSONObject();

                JSONObject customParams = new JSONObject();
                customParams.put("uid", paymentRequest.uid);
                customParams.put("exchangeid", paymentRequest.exchangeid);

                jsonObj.put("custom_params", customParams);

                jsonObj.put("amount", paymentRequest.amount);
                jsonObj.put("channel", paymentRequest.channel);
                // Resulting body shape:
                // {"custom_params":{"uid":...,"exchangeid":...},"amount":600,"channel":...,"order_no":...}.
                jsonObj.put("order_no", paymentRequest.order_no);

                data = jsonObj.toString();
                Log.d("charge", data);
                // postJson returns null once all its attempts fail, and onPostExecute reports that
                // with a dialog.
                data = postJson(CHARGE_URL, data);
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            if (null == data) {
                showMsg("请求出错", "请检查URL", "URL无法获取charge");
                return;
            }
            Log.d("charge", data);
            // A reply that JsonUtil.isJSON accepts is treated as the charge object; anything else,
            // such as a plain-text server error, is forwarded verbatim as errMsg with result 0.
            if (JsonUtil.isJSON(data)) {
                Pingpp.createPayment(RGActivityHelper.getCurrentActivity(), data);
            }
            else{
                // 支付失败
                String payResult = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", 0);
                    jsonObject.put("errMsg", data);
                    payResult = jsonObject.toString();
                } catch (Exception e) {

                }
                RGCocosCallbackHelper.PayCallBack(payResult);
            }
        }

    }

    /**
     * Makes up to five attempts, each with 8-second connect and read timeouts, and retries on a
     * non-200 status or any exception. If every attempt times out on both, that is about 5 × 16 =
     * 80 seconds before null is returned.
     */
    private static String postJson(String url, String json) {
        int tryCount = 0;
        while (tryCount < 5) {
            try {
                URL getUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) getUrl
                        .openConnection();
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type",
                        "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                OutputStream os = connection.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                os.write(json.getBytes());

                // Reading the status sends the request; only HTTP 200 returns the body, with line
                // breaks dropped as the lines are joined.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(),
                                    "utf-8"));
                    StringBuilder responseResult = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        responseResult.append(line);
                    }
                    return responseResult.toString();
                } else {
                    Log.d("charge", "" + connection.getResponseCode());
                }

            } catch (Exception e) {
                Log.d("charge", e.toString());
            }
            tryCount++;
        }

        return null;
    }

    /**
     * Snapshot of one Pay call, kept for the purchase analytics event; all of its values are
     * strings.
     */
    public class PayInfo
    {
        String payPrice;
        String payExchangeId;
        String payCurrency;
        String quantity;
        String orderId;
        String paymentEnv;

        PayInfo(String payPrice, String payExchangeId, String payCurrency,String quantity,String orderId,String paymentEnv)
        {
            this.payPrice = payPrice;
            this.payExchangeId = payExchangeId;
            this.payCurrency = payCurrency;
            this.quantity = quantity;
            this.orderId = orderId;
            this.paymentEnv = paymentEnv;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getPayExchangeId() {
            return payExchangeId;
        }

        public String getPayCurrency() {
            return payCurrency;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPaymentEnv() {
            return paymentEnv;
        }
    }
}
