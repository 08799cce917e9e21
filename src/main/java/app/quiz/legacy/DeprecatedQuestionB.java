/*
 * Inert question group: type code 0, no score, and showing it has no effect.
 */
package app.quiz.legacy;

import app.lib.exam.quiz.group.QuestionGroup;

@Deprecated
public class DeprecatedQuestionB extends QuestionGroup
{
    @Override
    public int getTypeCode() {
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
