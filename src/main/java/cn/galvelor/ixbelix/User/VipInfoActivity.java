/*
 * Shows whether the stored VIP flag is set and wires the buy button to showNetworkError.
 */
package cn.galvelor.ixbelix.User;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.exam.user.UserSession;

import cn.galvelor.ixbelix.Base.BaseActivity;
import cn.galvelor.ixbelix.R;

/**
 * 会员信息: the VIP state and the buy button.
 */
public class VipInfoActivity extends BaseActivity {

    public TextView stateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vip_info);

        stateView = findViewById(R.id.vip_state);
        findViewById(R.id.vip_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so the text follows a flag changed
        // while this screen was hidden.
        stateView.setText(UserSession.getInstance().isLoggedIn() ? "您已是VIP会员" : "您还不是VIP会员");
    }
}
