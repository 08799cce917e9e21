/*
 * Shows a writing question's title and, once it is submitted, its analysis. setViewData casts the
 * data to TypedQuestion and calls refresh, which formats the title with the inherited
 * highlightDirections and toggles the analysis. The image view is looked up after inflation along
 * with the two text views.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.quiz.image.TypedQuestion;
import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

public class QuestionWriteView extends PagerItemViewInterface {
    public TextView titleView;
    public TextView analysisView;
    public ImageView imageView;

    public TypedQuestion writeData;

    public QuestionWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.question_write_title);
        imageView = findViewById(R.id.question_write_image);
        analysisView = findViewById(R.id.ques_write_analysis);
    }

    @Override
    public void setViewData(Displayable data) {
        // writeData must be set before refresh reads it; data of any other type fails this cast.
        writeData = (TypedQuestion) data;
        refresh();
        super.setViewData(data);
    }

    @Override
    public void refresh() {
        highlightDirections(titleView, writeData.fetchTitle());
        bindAnalysis();
    }

    private void bindAnalysis() {
        // The analysis stays hidden until the question is submitted. Its text is the
        // question's analysis.
        if (writeData.isSubmitted()) {
            analysisView.setVisibility(VISIBLE);
            analysisView.setText(writeData.getAnalysis());
        } else {
            analysisView.setVisibility(GONE);
        }
    }

}
