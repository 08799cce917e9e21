package app.quiz.legacy;

import app.core.exam.model.group.QuestionGroup;

/**
 * Reports type 0 and score 0, and show does nothing.
 */
@Deprecated
public class DeprecatedQuestionB extends QuestionGroup
{
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getScore() {
        return 0;
    }

    @Override
    public void show() {

    }
}
