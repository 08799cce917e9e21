/*
 * Placeholder pager item for a wrong-answer group title: setViewData and refresh are empty, and
 * setViewData skips super, so no data is stored and no submit button is bound.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.GroupTitleViews;

import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;

import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

public class WrongGroupTitleView extends PagerItemViewInterface {

    public WrongGroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewData(Displayable groupItem) {}

    @Override
    public void refresh() {
    }
}
