/*
 * Shows one special exercise, chosen by an int extra, as a pager of questions with a
 * "position/total" counter. onCreate sets the layout, loads the exercise with answers hidden, then
 * builds the pager. onPageChanged keeps the counter current. onDestroy turns answer display back
 * on for the same exercise object and refreshes it.
 */
package cn.galvelor.ixbelix.Type;

import app.exam.model.ExamData;
import app.exam.model.special.SpecialExercise;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.galvelor.ixbelix.Pager.QuestionPagerActivity;
import cn.galvelor.ixbelix.R;

public class TypeDetailActivity extends QuestionPagerActivity {

    public static final String EXTRA_TYPE = "Type";

    public TextView indexView;
    public SpecialExercise typeData = null;

    private void loadTypeData () {
        // A missing extra falls back to 0, and that value goes to getCourseById unchanged.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);

        typeData = ExamData.getInstance().getCourseById(type);
        typeData.setShowAnswers(false);
    }

    private void initViews () {
        indexView = this.findViewById(R.id.ques_index);

        setupPager(R.id.recycler_view, typeData.getItems());
        indexView.setText("1/" + typeData.getItems().size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_type_detail);

        // loadTypeData must run first, because initViews reads typeData's items.
        loadTypeData();
        initViews();
    }

    @Override
    public void onDestroy() {
        typeData.setShowAnswers(true);
        typeData.refresh();

        super.onDestroy();
    }

    @Override
    public void onPageChanged(int index) {
        // index is zero-based, so the first page shows "1/N".
        indexView.setText((index + 1) + "/" + typeData.getItems().size());
    }
}
