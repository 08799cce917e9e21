/*
 * Shows a reading passage whose questions are answered by choosing a paragraph start for each
 * item. setViewData stores the ArticleGroup and calls refresh, which rebinds the highlighted
 * article, the title and one inflated cell per question in the flow container. Tapping a cell
 * saves its index in selectedIndex and opens a dialog listing getParagraphStarts. Picking an entry
 * calls applyChoice with that index and position, then refresh rebuilds every cell. Once the group
 * is submitted, cells get no click listener and each analysis line is shown.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.quiz.group.article.ArticleGroup;
import app.quiz.model.Displayable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

import com.zhy.view.flowlayout.FlowLayout;

public class QuestionReadParagraphView extends PagerItemViewInterface {
    public TextView titleView;
    public TextView articleView;
    public FlowLayout answerContainer;

    public ArticleGroup paragraphData;
    /**
     * Set from the tapped cell's tag just before the dialog opens, and read back in the dialog's
     * item callback.
     */
    public int selectedIndex = 0;

    public QuestionReadParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.ques_paragraph_title);
        articleView = findViewById(R.id.ques_paragraph_article);
        answerContainer = findViewById(R.id.answer_paragraph_ans_contain);
    }

    @Override
    public void setViewData(Displayable data) {
        paragraphData = (ArticleGroup) data;
        // paragraphData must be assigned before refresh, because every bind method reads it.
        refresh();
        super.setViewData(data);
    }

    @Override
    public void refresh() {
        bindArticle();
        bindTitle();
        bindAnswerCells();
    }

    private void bindTitle(){
        titleView.setText(paragraphData.getArticleTitle());
    }

    private void bindAnswerCells(){
        // Clearing first makes refresh rebuild rather than append, so 5 questions still give 5
        // cells after a second refresh, not 10.
        answerContainer.removeAllViews();
        int iCount = paragraphData.getQuestions().size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < iCount; i++) {
            // With attachToRoot false, inflate returns the cell itself, which is added explicitly
            // and then given its listener and tag.
            View cellView = inflater.inflate(R.layout.question_paragraph_select, answerContainer, false);
            answerContainer.addView(cellView);

            cellView.setOnClickListener(paragraphData.isSubmitted() ? null : itemClickListener);
            // The tag holds the question index, which itemClickListener casts back to int.
            cellView.setTag(i);
            bindOption(cellView, paragraphData.getItem(i));
        }
    }

    private void bindOption(View item, ArticleGroup.ArticleItem data) {
        TextView titleView = item.findViewById(R.id.ques_parag_item_select);
        titleView.setText(data.getTitle());
        Button btn = item.findViewById(R.id.btn);
        // The button shows the user's current answer, so it changes after a choice only because
        // the dialog callback calls refresh.
        btn.setText(data.getUserAnswer());
        TextView analysisView = item.findViewById(R.id.ques_patag_analysis);
        analysisView.setText(data.getAnalysisText());
        if (paragraphData.isSubmitted()) {
            analysisView.setVisibility(VISIBLE);
        } else {
            analysisView.setVisibility(GONE);
        }
    }

    private void bindArticle(){
        // The string-array resource supplies the terms that highlightTexts marks inside the
        // article.
        String[] items = getResources().getStringArray(R.array.ques_paragh_starts);
        highlightTexts(articleView, paragraphData.getArticle(), items);
    }

    public View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedIndex = (int) v.getTag();
            showChoiceDialog();
        }
    };

    private void showChoiceDialog() {
        AlertDialog.Builder builder;
        // On Lollipop and later the builder takes an explicit alert-dialog theme; older versions
        // use the context's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle("选择")
                .setItems(paragraphData.getParagraphStarts(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position within getParagraphStarts, paired with the question index
                // saved when the cell was tapped.
                paragraphData.applyChoice(selectedIndex, which);
                refresh();
            }
        }).create().show();
    }

}
