/*
 * Shows a modal result dialog for an app.quiz.paper.ExamPaper with its name, score,
 * estimated-score text and report. showResult must call show() before fillData, because the layout
 * and its views exist only once show() has triggered onCreate. The negative button closes both the
 * dialog and the owning activity, and the positive button does nothing until
 * setOnDetailClickListener is called.
 */
package app.exam.ui.result;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quiz.paper.ExamPaper;

import cn.galvelor.ixbelix.R;

/**
 * 考试结果弹窗
 */

public class ExamResultDialog  extends Dialog{


    public TextView titleView;
    public TextView scoreView;
    public TextView describeView;
    public TextView scoreDetailView;

    public Activity activity;


    public static ExamResultDialog showResult(ExamPaper paper, Activity activity) {
        ExamResultDialog dialog = new ExamResultDialog(activity);
        dialog.show();
        dialog.fillData(paper);
        return dialog;
    }

    public ExamResultDialog(Activity activity) {
        super(activity, R.style.alert_dialog);
        this.activity = activity;
    }

    private void bindViews() {
        titleView = findViewById(R.id.pager_title);
        scoreView = findViewById(R.id.pager_score);
        describeView = findViewById(R.id.pager_describe);
        scoreDetailView = findViewById(R.id.pager_score_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exampager_result);
        // Taps outside the dialog are ignored.
        this.setCanceledOnTouchOutside(false);
        bindViews();
        bindNegativeButton();
    }

    /**
     * Only usable after show(), since the positive button exists only once onCreate has set the
     * layout.
     */
    public void setOnDetailClickListener(View.OnClickListener onClickListener) {
        findViewById(R.id.positive).setOnClickListener(onClickListener);
    }

    private void bindNegativeButton() {
        findViewById(R.id.negtive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishes the host activity as well, leaving the screen the result belongs to.
                activity.finish();
            }
        });
    }

    private void fillData(ExamPaper paper) {
        bindViews();
        titleView.setText(paper.getName());
        scoreView.setText("得分:"+paper.getScore());
        describeView.setText(paper.getEstimatedScoreText());
        scoreDetailView.setText(paper.buildReport());
    }

}
