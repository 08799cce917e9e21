/*
 * Holds resource ids for a two-button alert and builds a fresh AlertDialog from them on each
 * show(). create fills the fields, setType chooses which buttons appear, and each button calls its
 * listener only when one is set.
 */
package cn.galvelor.app.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带标题、内容和两个按钮的提示框. Listeners are read when a button is pressed, so they may be set
 * after show().
 */
public class DialogView {

    public interface OnSureListener {
        void onSure();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * setType also accepts other values: show() only compares against TYPE_SURE and TYPE_CANCEL,
     * so any value other than 1 or 2, such as 0, shows both buttons.
     */
    public static final int TYPE_SURE = 1;
    public static final int TYPE_CANCEL = 2;
    public static final int TYPE_BOTH = 3;

    public Context context;
    public int titleRes;
    public int contentRes;
    public int cancelRes;
    public int sureRes;
    public int type = TYPE_BOTH;
    public OnSureListener sureListener;
    public CancelListener cancelListener;
    public AlertDialog dialog;

    /**
     * Returns a dialog that is not yet shown and has type TYPE_BOTH; all four ids are string
     * resources, read only when show() runs.
     */
    public static DialogView create(Context context, int titleRes, int contentRes, int cancelRes, int sureRes) {
        DialogView view = new DialogView();
        view.context = context;
        view.titleRes = titleRes;
        view.contentRes = contentRes;
        view.cancelRes = cancelRes;
        view.sureRes = sureRes;
        return view;
    }

    public void setOnSureListener(OnSureListener listener) {
        sureListener = listener;
    }

    public void setOnCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    /**
     * 1 shows only the sure button, 2 only the cancel button, 3 both.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(contentRes);
        if (type != TYPE_CANCEL) {
            builder.setPositiveButton(sureRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (sureListener != null) sureListener.onSure();
                }
            });
        }
        if (type != TYPE_SURE) {
            builder.setNegativeButton(cancelRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (cancelListener != null) cancelListener.onCancel();
                }
            });
        }
        // Each call builds and shows a new dialog, and this field keeps only the newest one.
        dialog = builder.show();
    }
}
