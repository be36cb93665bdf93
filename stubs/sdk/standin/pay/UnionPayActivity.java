/*
 * Stand-in for the UnionPay payment plugin screen. Started for a result with the transaction
 * number ("tn"); it asks the payment stand-in (PayService) and returns at once with the plugin's
 * result extra "pay_result": "success" when paid, otherwise "fail". It shows nothing.
 */
package standin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnionPayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra(EXTRA_TN);
        PayService.Answer answer = tn == null || tn.length() == 0 ? PayService.Answer.UNPAID
                : PayService.pay(PayService.CHANNEL_UNION, tn, null);
        Intent data = new Intent();
        // Never "cancel", which the real plugin gives when the user quits.
        data.putExtra(EXTRA_PAY_RESULT, answer == PayService.Answer.PAID ? "success" : "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
