/*
 * Question group whose first question dictionary supplies a type, answer, analysis, title and
 * image, all exposed for display. It always reports type code 5 and score 0. Both constructors
 * leave it uncollected.
 */
package app.quiz.image;

import app.lib.exam.quiz.group.QuestionGroup;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

public class TypedQuestion extends QuestionGroup
{
    @Override
    public int getTypeCode() {
        return 5;
    }

    @Override
    public float getScore() {
        return 0;
    }


    public String image;
    public String title;
    public String answer;
    public String analysis;
    /**
     * Holds ques_type from the data, while getTypeCode always returns 5.
     */
    public int questionType;

	public TypedQuestion(Dict dict, ExamSection parent, int questionCount) {
		super(parent, dict, questionCount);
		// collected is set after super returns, so it replaces whatever the superclass constructor
		// left there.
		collected = false;
	}

	@Override
	public void parseQuestions(PArray array) {
		// Only the first dictionary in the array is read, so the array needs at least one element.
		Dict dict = (Dict) array.get(0);
		questionType = dict.getConfigurationInteger("ques_type").getValue();
		answer = dict.getConfiguration("ques_answer").getValue();
		analysis = dict.getConfiguration("ques_analysis").getValue();
		title = dict.getConfiguration("ques_title").getValue();
		image = dict.getConfiguration("ques_image").getValue();
	}

	public String getAnalysis() {
		return analysis;
	}

	public String getImage() {
		return image;
	}

	public String fetchTitle() {
		return title;
	}

    public TypedQuestion()
    {
        super();
        collected = false;
    }

}
