/*
 * Models a choice question read from a plist dictionary. The answer letters decide which parsed
 * options are correct. Options send taps back through select, which ignores them once the group is
 * locked and otherwise applies single or multiple choice rules. checkAnswer refreshes every option
 * so each records whether its selection matched its correctness, then marks the question correct
 * only if all of them matched. getAnalysisText builds display text from that result, the answer
 * and the analysis.
 */
package app.quiz.choice;

import android.text.SpannableStringBuilder;

import app.core.helper.Logger;
import app.exam.model.question.QuestionBase;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;
import cn.longevitysoft.android.xml.plist.domain.PString;

import java.util.ArrayList;

public class ChoiceQuestion extends QuestionBase
{
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_MULTI = 2;

	public ArrayList<ChoiceOption> options = new ArrayList<>();
	public ArrayList<Integer> selectedIndexes = new ArrayList<>();
	public QuestionGroup group;
	public String choiceAnswer;
	public int choiceType = TYPE_SINGLE;
	public float choiceScore = 0;
	public String hint;
    public boolean submitted = false;

	public ChoiceQuestion(QuestionGroup group, Dict dict) {
		super(dict);
		this.group = group;
		choiceAnswer = dict.getConfiguration("ques_answer").getValue();
		parseOptions(dict.getConfigurationArray("ques_selects"));
	}

	// An option is correct when its letter appears in the answer string
	private void parseOptions(PArray array) {
		int n = array.size();
		String[] letters = {"A", "B", "C", "D", "E", "F"};
		for (int i = 0; i < n; ++i) {
			PString pString = (PString) array.get(i);
			String text = pString.getValue();
			ChoiceOption choiceOption = new ChoiceOption(this, i, text);
			// Example: an answer of "AC" marks options 0 and 2 correct. Option i takes the i-th of
			// six letters, so the data must hold at most six options.
			choiceOption.setCorrect(choiceAnswer.contains(letters[i]));
			options.add(choiceOption);
		}
	}

	private void applySelect(ChoiceOption choiceOption) {
		// Single choice clears every option before selecting this one. Multiple choice toggles
		// only this one. Any other choiceType leaves all states unchanged.
		if (choiceType == TYPE_SINGLE) {
			clearSelections();
			choiceOption.setState(ChoiceOption.STATE_SELECTED);
		}
		else if (choiceType == TYPE_MULTI) {
			if (choiceOption.getState() == ChoiceOption.STATE_SELECTED) {
				choiceOption.setState(ChoiceOption.STATE_NORMAL);
			}
			else {
				choiceOption.setState(ChoiceOption.STATE_SELECTED);
			}
		}
	}

	private void clearSelections() {
		int n = options.size();
		for (int i = 0; i < n; ++i) {
			ChoiceOption c = options.get(i);
			c.setState(ChoiceOption.STATE_NORMAL);
		}
	}

	private void checkCorrect() {
		correct = true;
		int n = options.size();
		for (int i = 0; i < n; ++i) {
			ChoiceOption c = options.get(i);
			// With answer "B" and only B selected, every option matches and the question is
			// correct. An empty option list also leaves correct true.
			if (!c.isMatched())
				correct = false;
		}
	}

	private void refreshOptions() {
		int n = options.size();
		for (int i = 0; i < n; ++i) {
			options.get(i).refresh();
		}
	}

	@Override
	public void checkAnswer() {
		submitted = true;
		// Options are refreshed before checkCorrect because it reads matched. Their states must
		// still be normal or selected here. A second call without reset sees right or wrong states
		// and leaves every correct option unmatched.
		refreshOptions();
		checkCorrect();
        Logger.log("提交选择题答案->");
	}

	public void reset() {
		int n = options.size();
		for (int i = 0; i < n; ++i) {
			options.get(i).reset();
		}
	}

	public ArrayList<ChoiceOption> getOptions() {
		return options;
	}

	public boolean isLocked() {
		return group.isSubmitted();
	}

	public void select(ChoiceOption choiceOption) {
		// Once the owning group is submitted, selections are ignored.
		if (isLocked()) return;
		applySelect(choiceOption);
	}

	@Override
	public SpannableStringBuilder getAnalysisText() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(choiceAnswer);
		// The verdict comes from correct, so it only reflects the user's choice after checkAnswer
		// has run.
		sb.append(correct ? "，   您的选择正确":"，   您的选择错误");
		sb.append("\n");
		sb.append(analysis);
		return sb;
	}

}
