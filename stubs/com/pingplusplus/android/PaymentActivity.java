// Stand-in for Ping++'s payment screen: no payment channel is reachable, so every charge is unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Pingpp", "charge " + getIntent().getStringExtra(EXTRA_CHARGE));
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "no payment channel in this build");
        setResult(RESULT_OK, result);
        finish();
    }
}
