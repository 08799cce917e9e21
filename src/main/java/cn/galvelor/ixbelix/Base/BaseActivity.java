/*
 * Runs an in-app Alipay purchase. It first asks the exam server for an order string for the
 * current user. That string goes to the Alipay SDK on a background thread, and the SDK's result
 * map comes back on the handler's thread through payHandler. On status "9000" the session is
 * marked VIP and the trade number, app id and total amount are reported back to the server. Any
 * other status shows a failure dialog. The loading indicator is dismissed both when the order
 * response arrives and when the payment result is handled.
 */
package cn.galvelor.ixbelix.Base;

import app.core.helper.AppUtils;
import app.core.helper.Logger;
import app.core.pay.PayResult;
import app.exam.user.UserSession;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.galvelor.app.Base.BaseFragmentActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends BaseFragmentActivity {

    /**
     * Message.what value that payHandler acts on; a message with any other what value only
     * dismisses the loading indicator.
     */
    public static final int MSG_PAY_RESULT = 0x01;

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            if (msg.what == MSG_PAY_RESULT) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                Logger.log("支付返回值:" + resultInfo + " , " + resultStatus + " (" + payResult + ")");
                if (TextUtils.equals(resultStatus, "9000")) {

                    // The VIP flag is set before the payment report is built, and it stays set
                    // even if parsing resultInfo fails below.
                    UserSession.getInstance().setVip(true);
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        // If the result JSON has no such object, responseObject is null and the
                        // next line throws; the catch then skips the upload entirely.
                        JSONObject responseObject = jsonObject.optJSONObject("alipay_trade_app_pay_response");
                        String payKey = responseObject.optString("out_trade_no");
                        String appId = responseObject.optString("app_id");
                        String receipt = responseObject.optString("total_amount");
                        uploadPayment(BaseActivity.this, payKey, receipt, appId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    String content = "如果您需要其他购买方式，请联系QQ群管理员获取帮助（QQ群：100000000）";
                    // The failure dialog is shown for every non-"9000" status, including a user
                    // cancelling in the Alipay UI.
                    BaseActivity.this.showHeadedDialog("购买失败", content);
                }
            }
        }
    };

    /**
     * Despite its name, this starts a purchase. It requests an order string for the current user
     * id and name and hands the response to parseAliKeyResponse. Both values are appended to the
     * URL without encoding.
     */
    public void showNetworkError() {

        requestUrl("http://203.0.113.10:8080" + "/ExamWeb/" +
                "/getalikey?" +
                "user_app=IXBELIX&" +
                "user_id=" + UserSession.getInstance().getUserId() + "&" +
                "user_name=" + UserSession.getInstance().getUserName(), new ResultCallback() {
            @Override
            public void onResult(int code, String response) {
                dismissLoading();
                handleAliKeyResponse(BaseActivity.this, response);
            }
        });
    }

    private void showServerError() {
        AppUtils.showToast("获取订单信息失败");
    }

    private static void handleAliKeyResponse(BaseActivity activity, String response) {
        activity.parseAliKeyResponse(response);
    }

    private static void uploadPayment(BaseActivity activity, String payKey, String receipt, String appId){
        activity.postPayResult(payKey, receipt, appId);
    }

    /**
     * Reports a finished payment to the server. The response is only logged, so a failed upload is
     * neither retried nor shown to the user. The amount is sent under the parameter total_mount.
     */
    private void postPayResult(final String payKey, final String receipt, final String appId) {

        requestUrl("http://203.0.113.10:8080" + "/ExamWeb/" +
                "/setvip?" +
                "pay_key=" + payKey + "&" +
                "total_mount=" + receipt + "&" +
                "app_id=" + appId, new ResultCallback() {
            @Override
            public void onResult(int code, String response) {
                Logger.log("支付结果上传返回 ： " + response);
            }
        });
    }

    private void parseAliKeyResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optBoolean yields false when "success" is absent, so a reply without the flag is
            // treated like a server failure.
            boolean result = jsonObject.optBoolean("success");
            if (result) {
                String orderInfo = jsonObject.optString("data");
                requestPay(orderInfo);
            } else {
                showServerError();
            }
        } catch (Exception e) {
            // Malformed JSON ends in the same toast as a reply with success=false.
            e.printStackTrace();
            showServerError();
        }
    }

    private void requestPay(final String orderInfo) {

        Logger.log("请求支付订单：" + orderInfo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, so it must run off the main
                // thread. Its result is then handed to payHandler for UI work.
                PayTask alipay = new PayTask(getHostActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
                Logger.log("Msg : " + msg.obj);
            }
        };

        new Thread(payRunnable).start();
    }
}
