/*
 * Common contract for showing, resetting, scoring and keying a question or paper.
 */
package app.quiz.model;

public interface Question
{
    void show();

	void reset();

	float getScore();

    String getKey();
}
