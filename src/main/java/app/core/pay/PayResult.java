package app.core.pay;

import java.util.Map;

/**
 * 支付结果, read from the pay result's "result" and "resultStatus" entries.
 */
public class PayResult {

    public String result;
    public String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        result = rawResult.get("result");
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
