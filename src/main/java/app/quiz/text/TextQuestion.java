/*
 * Question group that reads a title and analysis from its first question dictionary and reports
 * type code 11 and score 0. Showing it only marks it submitted.
 */
package app.quiz.text;

import app.lib.exam.quiz.group.QuestionGroup;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

public class TextQuestion extends QuestionGroup
{
    @Override
    public int getTypeCode() {
        return 11;
    }

    public String title;
    @Override
    public float getScore() {
        return 0;
    }

    public String analysis;

    public TextQuestion(ExamSection parent, Dict dict, int questionCount) {
        super(parent, dict, questionCount);
    }

    @Override
    public void show() {
        submitted = true;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String fetchTitle() {
        return title;
    }

    @Override
    public void parseQuestions(PArray array) {
        // Only the first dictionary in the array is read, and any later entries are ignored. The
        // array must therefore hold at least one element.
        Dict dict = (Dict) array.get(0);
        title = dict.getConfiguration("ques_title").getValue();
        analysis = dict.getConfiguration("ques_analysis").getValue();
    }
}
