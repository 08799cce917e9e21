/*
 * Pager item that shows a paper's name and description and starts the exam from its button.
 * onFinishInflate finds the two text views and attaches buttonListener to the button. setViewData
 * casts the item to PaperInfo and fills the texts without calling super, so data stays unset and
 * the base class's submit button is never bound. A click starts the exam only when the hosting
 * context is an ExamTestActivity, and otherwise does nothing.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.GroupTitleViews;

import app.quiz.model.Displayable;
import app.quiz.paper.PaperInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvelor.ixbelix.Pager.ExamTestActivity;
import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

public class ExamTitleView extends PagerItemViewInterface {

    public TextView titleView;
    public TextView describeView;

    public ExamTitleView(Context context) {
        super(context);
    }

    public ExamTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExamTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.pager_name);
        describeView = findViewById(R.id.pager_describe);

        findViewById(R.id.pager_button).setOnClickListener(buttonListener);
    }

    @Override
    public void setViewData(Displayable groupItem) {
        // Any item that is not a PaperInfo throws ClassCastException here.
        PaperInfo paperInfo = (PaperInfo) groupItem;


        titleView.setText(paperInfo.getName());
        describeView.setText(
               paperInfo.getDescription()
        );
    }

    @Override
    public void refresh() {}

    /**
     * Set by a field initializer while the view is constructed, so it already exists when
     * onFinishInflate attaches it during inflation.
     */
    public OnClickListener buttonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof ExamTestActivity) {
                ((ExamTestActivity) context).startExam();
            }
        }
    };

}
