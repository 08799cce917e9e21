/*
 * Cloze reading group. Each ClozeItem's title is a blank's marker text within the article, and its
 * select is one candidate word. Choosing a candidate stores it as the user's answer and rewrites
 * both the article and the item title so the word appears after the marker. buildSpannedText joins
 * every item's coloured analysis for the results view.
 */
package app.quiz.group.article;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.ixbelix.vip.ExamPrefs;
import app.lib.exam.quiz.group.QuestionGroup;
import app.exam.model.question.QuestionBase;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * 阅读填空
 */
public class ClozeGroup extends QuestionGroup {


	public String article;
	public String[] selects;

	public ClozeGroup(ExamSection parent, Dict dict, int id) {
		super(parent, dict, id);
	}

	private void readArticle(Dict dict) {
		article = dict.getConfiguration("group_article").getValue();
	}

	/**
	 * Called from the base constructor. article has no field initializer, so the value set here
	 * survives the subclass construction.
	 */
	@Override
	public void readGroupInfo(Dict dict) {
		super.readGroupInfo(dict);
		readArticle(dict);
	}

	public String[] getSelects() {
		return selects;
	}

	public SpannableStringBuilder buildSpannedText() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int size = questions.size();
		for (int i = 0; i < size; ++i) {
			SpannableStringBuilder txt = questions.get(i).getAnalysisText();
			builder.append(txt);
			builder.append("\n\n");
		}
		return builder;
	}

	public ArrayList<String> getAnswers() {
		ArrayList<String> answers = new ArrayList<>();
		for (int i = 0; i < questions.size(); i++)
			answers.add(questions.get(i).getTitle());
		return answers;
	}

	public String getArticle() {
		return article;
	}

	@Override
	public void parseQuestions(PArray questions) {
		int size = questions.size();
		this.questions = new ArrayList<>();
		// selects[i] is the candidate taken from question i, so selection positions follow
		// question order.
		selects = new String[size];
		for (int i = 0; i < size; ++i) {
			Dict dict = ((Dict) questions.get(i));
			ClozeItem ques = new ClozeItem(dict);
			this.questions.add(ques);
			selects[i] = ques.getSelect();
		}
	}

	/**
	 * replace changes every occurrence of the old title in the article. The item title is updated
	 * last, so a later selection on the same blank finds the current text. If the title has no ),
	 * indexOf returns -1 and the marker part is empty.
	 */
	public void applySelection(int questionPos, int selectPos) {
		String oldText = questions.get(questionPos).getTitle();
		String select = selects[selectPos];
		questions.get(questionPos).setUserAnswer(select);
		int position = oldText.indexOf(")");
		// A)水平  ==> A)  水平
		String newText = oldText.substring(0, position + 1) + "  " + select + "  ";
		article = article.replace(oldText, newText);
		((ClozeItem) questions.get(questionPos)).setText(newText);
	}

	@Override
	public int getTypeCode() {
		return 8;
	}

	/**
	 * 一个填空项
	 */
	public static class ClozeItem extends QuestionBase {

		public String select;

		public ClozeItem(Dict dict) {
			super(dict);
			select = dict.getConfiguration("ques_select").getValue();
		}

		public void setText(String txt) {
			title = txt;
		}

		public String getSelect() {
			return select;
		}

		@Override
		public SpannableStringBuilder getAnalysisText() {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Keeps only the text up to and including the first ), then adds the correct answer, a
			// result line and the analysis, all coloured by correctness.
			int position = title.indexOf(")");
			builder.append(title.substring(0, position + 1));
			builder.append("正确答案为：" + answer);
			builder.append(correct ? "   您的回答正确." : "   您的回答错误");
			builder.append("\n");
			builder.append(analysis);
			builder.setSpan(new ForegroundColorSpan(correct ? ExamPrefs.COLOR_RIGHT : ExamPrefs.COLOR_WRONG), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return builder;
		}
	}
}
