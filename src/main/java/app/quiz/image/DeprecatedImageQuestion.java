/*
 * Placeholder question group that adds nothing to a score and shows nothing when displayed.
 */
package app.quiz.image;

import app.lib.exam.quiz.group.QuestionGroup;

/**
 * Type 0, score 0 and an empty show.
 */
@Deprecated
public class DeprecatedImageQuestion extends QuestionGroup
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
