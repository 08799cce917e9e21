/*
 * Reading comprehension group that reads its article text while reading the group info, and builds
 * each question as a ChoiceQuestion owned by this group.
 */
package app.quiz.group.article;

import app.quiz.choice.QuestionGroup;
import app.quiz.choice.ChoiceQuestion;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class ListenArticleGroup extends QuestionGroup {

	public String article;

	public ListenArticleGroup(ExamSection parent, Dict dict, int id) {
		super(parent, dict, id);
	}

	@Override
	public void readGroupInfo(Dict dict) {
		super.readGroupInfo(dict);
		article = dict.getConfiguration("group_article")
				.getValue();
	}

	public String getArticle() {
		return article;
	}

	@Override
	public void parseQuestions(PArray questions) {
		// Replaces the question list outright, so each parse starts from empty.
		this.questions = new ArrayList<>();
		int size = questions.size();
		for (int i = 0; i < size; ++i) {
			Dict dict = (Dict) questions.get(i);
			ChoiceQuestion ques = new ChoiceQuestion(this, dict);
			this.questions.add(ques);
		}
	}

	@Override
	public int getTypeCode() {
		return 10;
	}
}
