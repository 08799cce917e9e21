/*
 * Deprecated pager item with empty setViewData and refresh; because setViewData skips super, it
 * stores no data and never binds the submit button.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;

import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

@Deprecated
public class QuestionCorrectionView extends PagerItemViewInterface {

    public QuestionCorrectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void setViewData(Displayable groupItem) {
    }

    @Override
    public void refresh() {

    }
}
