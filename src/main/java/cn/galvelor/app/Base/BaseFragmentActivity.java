package cn.galvelor.app.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.core.helper.AssetReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Setting that replaces the scheme, host and port of every requested URL, e.g.
     * -Dixbelix.server=http://127.0.0.1:8080, so runs and tests reach a server on this machine.
     */
    public static final String SERVER_SETTING = "ixbelix.server";

    public interface ResultCallback {
        void onResult(int code, String response);
    }

    public ProgressDialog loadingDialog;

    public Activity getHostActivity() {
        return this;
    }

    /**
     * GETs the URL off the UI thread and calls back on the UI thread with the HTTP status and body;
     * status -1 and a null body when the server cannot be reached.
     */
    public void requestUrl(String url, final ResultCallback callback) {
        final String target = resolveUrl(url);
        loadingDialog = ProgressDialog.show(this, null, "加载中...");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? "" : AssetReader.readStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int resultCode = code;
                final String response = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        callback.onResult(resultCode, response);
                    }
                });
            }
        }).start();
    }

    private static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showHeadedDialog(String title, String content) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(content)
                .setPositiveButton("确定", null).show();
    }
}
