/*
 * Holds one answer option: its text, whether the answer marks it correct, and a display state.
 * Taps go to the owning question, which sets the state. refresh then decides whether the choice
 * matched and switches the state for display.
 */
package app.quiz.choice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChoiceOption
{

	public static final int STATE_NORMAL = 0;
	public static final int STATE_SELECTED = 2;
	public static final int STATE_RIGHT = 3;
	public static final int STATE_WRONG = 4;

	public ChoiceQuestion question;
	public boolean correct = false;
	public String text;
	public boolean matched = false;
	public int state = STATE_NORMAL;

	public ChoiceOption(ChoiceQuestion question, int index, String text) {
		this.question = question;
		this.text = text;
	}

	// An option matches when it is selected exactly if it is a correct one
	private void updateMatched() {
		if (state == STATE_SELECTED && correct) {
			matched = true;
		}
		else if (state == STATE_NORMAL && !correct) {
			matched = true;
		}
		else {
			matched = false;
		}
	}

	private void updateState() {
		// A correct option shows as right whether or not it was picked. A wrong option turns wrong
		// only if it was picked, and stays normal otherwise.
		if (correct) {
			state = STATE_RIGHT;
		}
		else {
			if (state == STATE_SELECTED) {
				state = STATE_WRONG;
			}
			else if (state == STATE_NORMAL) {
				state = STATE_NORMAL;
			}
		}
	}

	public void setCorrect(boolean b) {
		this.correct = b;
	}

	public int getState() {
		return state;
	}

	public String getText() {
		return text;
	}
	public boolean isMatched() {
		return matched;
	}

	public void onSelect() {
		question.select(this);
	}

	public void refresh() {
		// matched must be worked out first, because updateState replaces SELECTED with RIGHT or
		// WRONG, and updateMatched relies on seeing SELECTED.
		updateMatched();
		updateState();
	}

	public void setState(int state) {
		this.state = state;
	}

	public void reset() {
		matched = false;
		state = STATE_NORMAL;
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface OptionState
	{
		
	}

}
