package app.quiz.choice;

import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;

import java.util.ArrayList;

/**
 * Every element of questions is cast to ChoiceQuestion, so this group must hold only choice
 * questions.
 */
public abstract class QuestionGroup extends app.lib.exam.quiz.group.QuestionGroup
{
    public ArrayList<ChoiceQuestion> choiceQuestions = new ArrayList<>();

    public QuestionGroup(ExamSection parent, Dict dict, int questionCount) {
        super(parent, dict, questionCount);
    }

    @Override
    public void reset() {
        int n = questions.size();
        for (int i = 0; i < n; ++i) {
            ChoiceQuestion choiceQuestion = (ChoiceQuestion) questions.get(i);
            choiceQuestion.reset();
        }
        super.reset();
    }

    @Override
    public void show() {
        // Set before grading so isLocked on each question rejects any further selection.
        submitted = true;
        // Grading must come before updateCollected, which reads each question's isCorrect.
        submitAll();
        updateCollected();
        toggleCollect();
    }

    // The group counts as collected only when every question in it is answered correctly
    @Override
    public void updateCollected() {
        // An empty group stays collected.
        collected = true;
        for (int i = 0; i < questions.size(); ++i) {
            ChoiceQuestion choiceQuestion = (ChoiceQuestion) questions.get(i);
            if (!choiceQuestion.isCorrect())
                collected = false;
        }
    }

    /**
     * Fills choiceQuestions from questions on the first call only. Later calls return the same
     * list, so later changes to questions do not show up.
     */
    public ArrayList<ChoiceQuestion> getChoiceQuestions() {
        if (choiceQuestions.size() > 0)
            return choiceQuestions;
        int n = questions.size();
        for (int i = 0; i < n; ++i) {
            ChoiceQuestion question = (ChoiceQuestion) questions.get(i);
            choiceQuestions.add(question);
        }
        return choiceQuestions;
    }

    public void submitAll() {
        int n = questions.size();
        for (int i = 0; i < n; ++i) {
            ChoiceQuestion question = (ChoiceQuestion) questions.get(i);
            question.checkAnswer();
        }
    }

}
