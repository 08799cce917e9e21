package cn.galvelor.ixbelix.Pager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.exam.model.ExamData;
import app.exam.ui.result.ExamResultDialog;
import app.quiz.paper.ExamPaper;

import cn.galvelor.ixbelix.R;

/**
 * 测试模式: the whole paper, graded at once when handed in.
 */
public class ExamTestActivity extends QuestionPagerActivity {

    public static final String EXTRA_PAPER = "exam_pager_name";

    public ExamPaper paper;
    public boolean handedIn = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exam_test);

        paper = ExamData.getInstance().getPaperByKey(getIntent().getStringExtra(EXTRA_PAPER));
        // Exam mode: groups locked, so no group has its own submit button.
        paper.reset();
        setupPager(R.id.recycler_view, paper.getItems());

        findViewById(R.id.exam_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handIn();
            }
        });
    }

    public void startExam() {
        viewPager.setCurrentItem(1);
    }

    private void handIn() {
        // Graded once: a second show() would read the shown right/wrong states as answers.
        if (!handedIn) {
            handedIn = true;
            paper.show();
        }
        final ExamResultDialog dialog = ExamResultDialog.showResult(paper, this);
        dialog.setOnDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }
}
