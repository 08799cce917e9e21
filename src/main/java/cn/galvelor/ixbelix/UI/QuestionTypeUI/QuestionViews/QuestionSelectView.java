/*
 * Renders one choice question in a layout that holds a fixed set of SelectCellView children
 * anywhere below it. After inflation, collectCells walks the view tree once and records the cells
 * in layout order. setSelectData then stores the ChoiceQuestion, and refresh writes the title,
 * pairs options with cells by position and shows the analysis once the question is locked. Unlike
 * the other question views, this one extends RelativeLayout instead of the pager item base, so
 * SelectCellView's upward search passes through it.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.core.helper.Logger;
import app.ixbelix.vip.ExamPrefs;
import app.quiz.choice.ChoiceOption;
import app.quiz.choice.ChoiceQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.SelectCell.SelectCellView;

import java.util.ArrayList;

/**
 * 选择题
 */
public class QuestionSelectView extends RelativeLayout {
    /**
     * Filled in depth-first layout order; cell i displays option i.
     */
    public ArrayList<SelectCellView> cellViews = new ArrayList<>();
    public TextView titleView;
    public TextView analysisView;

    public ChoiceQuestion selectData;

    public QuestionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 遍历所有选择题视图
     */
    private void collectCells(View root){
        // Views that are not ViewGroups are skipped. A SelectCellView is collected without
        // searching its own children, and any other group is descended into.
        if(root instanceof ViewGroup){
            ViewGroup parent = (ViewGroup) root;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View iView = parent.getChildAt(i);
                if(iView instanceof SelectCellView){
                    cellViews.add((SelectCellView) iView);
                } else{
                    collectCells(iView);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.question_title);
        analysisView = findViewById(R.id.answer_analysis);
        // cellViews is never cleared, so this walk must run only once per view.
        collectCells(this);
    }

    public void setSelectData(ChoiceQuestion data) {
        selectData = data;
        refresh();
    }

    /**
     * 刷新显示的题目内容
     */
    public void refresh() {
        if (selectData == null) {
            // A null question only hides the view; the title, cells and analysis keep whatever
            // they showed before.
            setVisibility(GONE);
        } else {
            titleView.setText(selectData.getTitleText());
            bindCells(selectData.getOptions());
            bindAnalysis();
        }
    }

    private void bindCells(ArrayList<ChoiceOption> cellsData) {
        int iViewCount = cellViews.size();
        int iCellCount = cellsData.size();
        Logger.log("iViewCount：" + iViewCount +" ，iCellCount： "+iCellCount);
        // Binds min(cells, options) pairs. For example, with 4 cells and 3 options, the fourth
        // cell is hidden.
        for (int i = 0; i < iViewCount && i < iCellCount; i++) {
            ChoiceOption cellData = cellsData.get(i);
            SelectCellView cellView = cellViews.get(i);
            cellView.setCellData(cellData);
            cellView.setVisibility(VISIBLE);
        }
        // Starts at the option count, so with more options than cells, for example 5 options and 4
        // cells, this loop does nothing and the fifth option has no cell.
        for (int i = iCellCount; i < iViewCount; i++) {
            cellViews.get(i).setVisibility(GONE);
        }
    }

    private void bindAnalysis() {
        // Analysis appears only after the question is locked, colored by whether the answer is
        // correct; unlocked questions hide it.
        if (selectData.isLocked()) {
            analysisView.setVisibility(VISIBLE);
            analysisView.setText(selectData.getAnalysisText());

            if (selectData.isCorrect()) {
                analysisView.setTextColor(ExamPrefs.COLOR_RIGHT);
            } else {
                analysisView.setTextColor(ExamPrefs.COLOR_WRONG);
            }
        } else {
            analysisView.setVisibility(GONE);
        }
    }
}
