/*
 * A top-level practice-menu entry that reports type code 0 and a null title.
 */
package app.exam.model.special;

import app.quiz.model.AbstractDisplayable;

/**
 * 提供专项练习组成的一级目录
 */
public class SpecialExerciseNode  extends AbstractDisplayable {

    @Override
    public int getTypeCode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

}
