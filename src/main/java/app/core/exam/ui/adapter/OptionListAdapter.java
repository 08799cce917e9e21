/*
 * Fills a list with one QuestionSelectView row per ChoiceQuestion. Rows are inflated from
 * item_question_select only when no recycled view is passed in, and every row, new or recycled,
 * then gets its question through setSelectData.
 */
package app.core.exam.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.quiz.choice.ChoiceQuestion;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews.QuestionSelectView;

import java.util.ArrayList;

/**
 * 选择题列表, one row per question.
 */
public class OptionListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<ChoiceQuestion> questions;

    public OptionListAdapter(LayoutInflater inflater, ArrayList<ChoiceQuestion> questions) {
        this.inflater = inflater;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids do not stay with a question when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a QuestionSelectView for the cast below to work.
            convertView = inflater.inflate(R.layout.item_question_select, parent, false);
        }
        ((QuestionSelectView) convertView).setSelectData(questions.get(position));
        return convertView;
    }
}
