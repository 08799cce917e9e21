/*
 * Shows a translation question's prompt and, after submission, its analysis. setViewData casts the
 * data to TextQuestion and calls refresh, which writes the fetched title through the inherited
 * highlightDirections and toggles the analysis.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.quiz.text.TextQuestion;
import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

public class QuestionTranslationView extends PagerItemViewInterface {
    public TextView chineseView;
    public TextView analysisView;

    public TextQuestion translationData;

    public QuestionTranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        chineseView = findViewById(R.id.ques_tran_chinese);
        analysisView = findViewById(R.id.ques_tran_analysis);
    }

    @Override
    public void refresh() {
        bindTitle();
        bindAnalysis();
    }

    @Override
    public void setViewData(Displayable data) {
        // translationData must be set before refresh, since both bind methods read it; any other
        // data type fails this cast.
        translationData = (TextQuestion) data;
        refresh();
        super.setViewData(data);
    }

    private void bindTitle() {
        // The inherited highlightDirections both formats the fetched title and puts it into
        // chineseView.
        highlightDirections(chineseView, translationData.fetchTitle());
    }

    private void bindAnalysis(){
        // The analysis stays hidden until the question is submitted. Its text is the
        // question's analysis.
        if (translationData.isSubmitted()) {
            analysisView.setVisibility(VISIBLE);
            analysisView.setText(translationData.getAnalysis());
        } else {
            analysisView.setVisibility(GONE);
        }
    }

}
