// Stand-in for the Alipay SDK's PayTask: no payment service is contacted. It answers "cancelled by
// the user" (6001) unless a test has called setAnswerPaid(true), in which case it answers paid (9000)
// with a result JSON built from the order string it was given.
package com.alipay.sdk.app;

import android.app.Activity;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PayTask {
    private static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes every following payV2 call answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!answerPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "Payment cancelled by the user");
            return result;
        }
        try {
            Map<String, String> params = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JSONObject biz = new JSONObject(params.get("biz_content"));
            JSONObject response = new JSONObject();
            response.put("out_trade_no", biz.getString("out_trade_no"));
            response.put("app_id", params.get("app_id"));
            response.put("total_amount", biz.getString("total_amount"));
            result.put("resultStatus", "9000");
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            result.put("memo", "");
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "Bad order string: " + e);
        }
        return result;
    }
}
