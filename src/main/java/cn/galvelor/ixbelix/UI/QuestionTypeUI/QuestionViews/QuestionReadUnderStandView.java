/*
 * Shows a reading-comprehension article above a list of its choice questions. setViewData stores
 * the ListenArticleGroup and calls refresh, which sets the article text and then creates or
 * notifies the list adapter.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.core.exam.ui.adapter.OptionListAdapter;
import app.quiz.group.article.ListenArticleGroup;
import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 这个类是显示理解文章内容的这个类
 */
public class QuestionReadUnderStandView extends PagerItemViewInterface {
    public TextView titleView;
    public ListView questionList;

    public ListenArticleGroup readData;

    public QuestionReadUnderStandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Despite its name, this view holds the article body that bindArticle fills from
        // getArticle.
        titleView = findViewById(R.id.ques_read_understand_article);
        questionList = findViewById(R.id.ques_read_understand_questions);
    }

    @Override
    public void setViewData(Displayable data) {
        // Data of any other type fails this cast with ClassCastException.
        readData = (ListenArticleGroup) data;
        refresh();
        super.setViewData(data);
    }

    @Override
    public void refresh() {
        bindArticle();
        bindQuestionList();
    }

    private void bindArticle() {
        titleView.setText(readData.getArticle());
    }

    /**
     * Stays null until the first bindQuestionList, which is how that method tells a first bind
     * from a later one.
     */
    public BaseAdapter adapter = null;
    private void bindQuestionList(){
        // The adapter is built once from the first getChoiceQuestions result. Later refreshes only call
        // notifyDataSetChanged and do not call getChoiceQuestions again.
        if(adapter == null) {
            adapter = new OptionListAdapter(LayoutInflater.from(getContext()), readData.getChoiceQuestions());
            questionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
