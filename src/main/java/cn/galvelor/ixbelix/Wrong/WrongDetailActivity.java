/*
 * Opens the wrong-question set chosen by the type extra with answers hidden, pages through its
 * groups and shows the position as current/total. On leaving, answers are shown again and every
 * group in the set is reset.
 */
package cn.galvelor.ixbelix.Wrong;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.exam.model.ExamData;
import app.exam.model.wrong.WrongQuestionSet;

import cn.galvelor.ixbelix.Pager.QuestionPagerActivity;
import cn.galvelor.ixbelix.R;

import java.util.ArrayList;

/**
 * 错题集: one wrong-question set's groups, answers hidden while it is open.
 */
public class WrongDetailActivity extends QuestionPagerActivity {

    public static final String EXTRA_TYPE = "Wrong_Question_Type";

    public TextView indexView;
    public WrongQuestionSet wrongData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_type_detail);

        // A missing extra falls back to set 0.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        wrongData = ExamData.getInstance().getWrongQuestionSet(type);
        wrongData.setShowAnswers(false);

        indexView = findViewById(R.id.ques_index);
        // A copy: groups answered right leave the set while its pages stay.
        setupPager(R.id.recycler_view, new ArrayList<>(wrongData.getItems()));
        // Set here because the first page is shown without an onPageSelected call.
        indexView.setText("1/" + pagerItems.size());
    }

    @Override
    public void onPageChanged(int index) {
        // Index 0 of 5 pages reads "1/5".
        indexView.setText((index + 1) + "/" + pagerItems.size());
    }

    @Override
    protected void onDestroy() {
        wrongData.setShowAnswers(true);
        wrongData.resetAll();
        super.onDestroy();
    }
}
