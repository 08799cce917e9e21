/*
 * A pager item whose refresh and setViewData are empty, so it shows nothing and keeps none of the
 * data it is given.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;

import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

@Deprecated
public class QuestionUseSelectView extends PagerItemViewInterface {

    public QuestionUseSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refresh() {

    }

    /**
     * Unlike the other question views, this one neither stores the data nor passes it to
     * super.setViewData.
     */
    @Override
    public void setViewData(Displayable data) {

    }

}
