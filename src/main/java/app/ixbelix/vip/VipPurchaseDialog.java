package app.ixbelix.vip;

import android.content.Intent;

import app.core.net.BaseFragment;

import cn.galvelor.app.UI.DialogView;
import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.User.VipInfoActivity;

/**
 * 非VIP会员提示
 *
 */

public class VipPurchaseDialog extends BaseFragment {
	public void clearVipState() {
	}
	
	/**
	 * Uses getActivity() for the dialog and the intent, so the fragment must be attached to an
	 * activity when this is called.
	 */
	public void showVipDialog(){
		DialogView dlg = DialogView.create(getActivity(), R.string.vip_title, R.string.vip_buy_content, R.string.vip_buy_cancel,
				R.string.vip_buy_sure);
		dlg.setOnSureListener(new DialogView.OnSureListener() {
			@Override
			public void onSure()
			{
				Intent intent = new Intent(getActivity(), VipInfoActivity.class);
				startActivity(intent);
			}
		});
		dlg.setType(DialogView.TYPE_BOTH);
		dlg.show();
	}
}
