/*
 * A text cell for one choice option that colors itself by the option's state and reports taps.
 * setCellData stores the ChoiceOption, shows its text and applies the state color. A tap calls
 * onSelect on the option, then climbs the parent chain to the nearest PagerItemViewInterface and
 * calls its refresh. setCellData must run before the first tap, because the listener reads
 * cellData.
 */
package cn.galvelor.ixbelix.UI.SelectCell;

import app.quiz.choice.ChoiceOption;
import app.ixbelix.vip.ExamPrefs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

public class SelectCellView extends TextView {
    public ChoiceOption cellData;

    public SelectCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The listener is attached once after inflation, so every inflated cell reacts to taps
        // whether or not it has data yet.
        setOnClickListener(clickListener);
    }

    public void setCellData(ChoiceOption data) {
        cellData = data;
        setText(cellData.getText());
        applyTextColor();
    }

    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The option's state changes here, but this cell's color is reapplied only if the
            // refresh that follows leads to setCellData again.
            cellData.onSelect();
            notifyParentPager();
        }
    };

    private void notifyParentPager() {
        // refresh 重新显示解析
        PagerItemViewInterface itemView = findPagerItem(this);
        // When no ancestor is a pager item, the tap still updates the option but nothing is
        // redrawn.
        if (itemView != null) {
            itemView.refresh();
        }
    }

    private void applyTextColor() {
        // Any state not listed leaves the previous text color in place.
        int state = cellData.getState();
        // A selected option already shows the right color. Any other state leaves the previous
        // color in place.
        switch (state) {
            case ChoiceOption.STATE_NORMAL:
                setTextColor(getResources().getColor(R.color.color_select_answer_normal));
                break;
            case ChoiceOption.STATE_SELECTED:
            case ChoiceOption.STATE_RIGHT:
                setTextColor(ExamPrefs.COLOR_RIGHT);
                break;
            case ChoiceOption.STATE_WRONG:
                setTextColor(getResources().getColor(R.color.color_wrong));
                break;
        }
    }

    /**
     * 向上查询第一个是PagerItemViewInterface类型的容器
     */
    private PagerItemViewInterface findPagerItem(View root) {
        // Recursion ends at a null parent, such as a detached view, or at a parent that is not a
        // View, and both return null; otherwise it climbs one level per call.
        ViewParent parent = root.getParent();
        if (parent == null) {
            return null;
        } else if (parent instanceof PagerItemViewInterface) {
            return ((PagerItemViewInterface) parent);
        } else if (parent instanceof View) {
            return findPagerItem((View) parent);
        }
        return null;
    }
}
