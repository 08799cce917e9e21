/*
 * Paragraph-matching reading group in which each question is an ArticleItem whose answer is one of
 * the paragraph labels. The article text and title are read from GroupInfo after the base
 * constructor has parsed the questions. getParagraphStarts supplies those labels from a string
 * array resource, and applyChoice stores the chosen label as the user's answer.
 */
package app.quiz.group.article;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.ixbelix.vip.ExamPrefs;
import app.lib.exam.quiz.group.QuestionGroup;
import app.exam.model.question.QuestionBase;
import app.exam.model.section.ExamSection;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.ixbelix.R;
import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

public class ArticleGroup extends QuestionGroup {

	public String articleTitle;
	public String article;

	public ArticleGroup(ExamSection parent, Dict dict, int id) {
		super(parent, dict, id);
		// Runs after super, so the article fields are still unset while the base constructor calls
		// the overridable hooks.
		loadArticle(dict);
	}

	private void loadArticle(Dict dict) {
		Dict info = (Dict) dict.getConfigurationObject("GroupInfo");
		article = info.getConfiguration("group_article").getValue();
		articleTitle = info.getConfiguration("group_article_title").getValue();
	}

	@Override
	public void parseQuestions(PArray questions) {
		int size = questions.size();
		for (int i = 0; i < size; ++i) {
			Dict dict = (Dict) questions.get(i);
			ArticleItem ques = new ArticleItem(dict);
			// Appends to the list created by the base no-arg constructor rather than replacing it.
			this.questions.add(ques);
		}
	}

	public ArticleItem getItem(int num) {
		return (ArticleItem) questions.get(num);
	}

	public String getArticle() {
		return article;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	/**
	 * Takes the first questions.size() entries of the resource array, one label per question. The
	 * array must hold at least that many entries; for example, 5 questions need 5 labels.
	 */
	public String[] getParagraphStarts() {
		String[] c = new String[questions.size()];
		Resources resources = BaseMainApplication.getInstance().getResources();
		String[] options = resources.getStringArray(R.array.ques_paragh_starts);
		for (int i = 0; i < c.length; i++) {
			c[i] = options[i];
		}
		return c;
	}

	public SpannableStringBuilder getEmptyText(int n) {
		return new SpannableStringBuilder();
	}

	/**
	 * choice indexes the labels from getParagraphStarts and num indexes the questions; the label
	 * text itself becomes the answer.
	 */
	public void applyChoice(int num, int choice) {
		String ans = getParagraphStarts()[choice];
		questions.get(num).setUserAnswer(ans);
	}

	@Override
	public int getTypeCode() {
		return 9;
	}

	public static class ArticleItem extends QuestionBase {

		public ArticleItem(Dict dict) {
			super(dict);
		}

		@Override
		public SpannableStringBuilder getAnalysisText() {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// A wrong answer also shows the correct answer, and the whole text is coloured by the
			// result.
			builder.append(correct ? "您的回答正确" : "您的回答错误，正确答案是" + answer);
			builder.append("\n");
			builder.append(analysis);
			builder.setSpan(new ForegroundColorSpan(correct ? ExamPrefs.COLOR_RIGHT : ExamPrefs.COLOR_WRONG), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return builder;
		}
	}
}
