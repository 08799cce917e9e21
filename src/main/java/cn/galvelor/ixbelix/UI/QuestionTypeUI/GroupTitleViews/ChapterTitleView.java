/*
 * Pager item for a chapter title: after inflation it finds the name and description text views.
 * setViewData and refresh are empty, and setViewData skips super, so nothing is bound, no data is
 * kept and no submit button is wired.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.GroupTitleViews;

import app.quiz.model.Displayable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

public class ChapterTitleView extends PagerItemViewInterface {

    public TextView chapterName;
    public TextView chapterDescribe;

    public ChapterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        chapterName = findViewById(R.id.pager_chapter_name);
        chapterDescribe = findViewById(R.id.pager_chapter_describe);
    }

    @Override
    public void refresh() {}

    @Override
    public void setViewData(Displayable groupItem) {
    }
}
