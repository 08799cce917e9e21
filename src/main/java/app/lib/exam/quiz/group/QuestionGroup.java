/*
 * Models one group of exam questions read from a plist dictionary, and provides a factory that
 * picks the concrete subclass by type. The parsing constructor runs readGroupInfo, then the
 * overridable parseQuestions, then takes the group type from the parent section. It then asks the
 * ExamData singleton to restore stored wrong-question state for the group. Scoring sums the
 * questions' own scores. show marks the group submitted, checks every answer, and then adds the
 * group to or removes it from the ExamData wrong-question store under getKey.
 */
package app.lib.exam.quiz.group;

import app.core.helper.Logger;
import app.exam.model.ExamData;
import app.quiz.group.article.ArticleGroup;
import app.quiz.group.article.ClozeGroup;
import app.quiz.group.article.ListenArticleGroup;
import app.quiz.group.audio.ListeningGroup;
import app.quiz.group.audio.TranslationGroup;
import app.quiz.text.TextQuestion;
import app.quiz.image.TypedQuestion;
import app.exam.model.question.QuestionBase;
import app.quiz.model.Displayable;
import app.quiz.model.Question;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public abstract class QuestionGroup implements Displayable, Question {

	/**
	 * 题组类型, 取值为 TYPE_* 常量
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface GroupType {
	}

	/**
	 * Group type codes used by type, getTypeName and createGroup; when a code is added, both
	 * switches must be kept in step.
	 */
	public static final int TYPE_WRITING = 1;
	public static final int TYPE_LISTEN_CHOICE = 2;
	public static final int TYPE_LISTEN_WRITE = 3;
	public static final int TYPE_READ_FILL = 4;
	public static final int TYPE_READ_CORE = 5;
	public static final int TYPE_READ_COMPREHENSION = 6;
	public static final int TYPE_TRANSLATION = 7;
	public String tip;
	public ExamSection lesson;
	public float score;
	/**
	 * 试卷是否被锁定，如果被锁定，则试卷的回答不可修改.
	 */
	public boolean locked;
	/**
	 * 是否存在用户提交 submitted = true => sumbit exam
	 */
	public boolean submitted;
	/**
	 * 组中第一道题的编号
	 */
	public int startIndex;
	/**
	 * Defaults to writing; the parsing constructor overwrites it from the section through
	 * resolveType.
	 */
	@QuestionGroup.GroupType
	public int type = TYPE_WRITING;
	public String label;
	/**
	 * 题目
	 */
	public ArrayList<QuestionBase> questions;
	public boolean collected = false;
	/**
	 * 试题组中的第几位
	 */
	public int index;

	/**
	 * Leaves lesson null, which getTitle tolerates but getKey and resolveType do not.
	 */
	public QuestionGroup() {
		score = 0;
		locked = false;
		submitted = false;
		questions = new ArrayList<>();
		type = TYPE_WRITING;
		collected = false;
	}

	/**
	 * Order matters. readGroupInfo and parseQuestions are overridable, so subclass versions run
	 * before the subclass constructor body. restoreWrongQuestion receives the type that
	 * resolveType has just set.
	 */
	public QuestionGroup(ExamSection parent, Dict dict, int id) {
		this();
		lesson = parent;
		index = id;
		readGroupInfo((Dict) dict.getConfigurationObject("GroupInfo"));
		PArray ques = dict.getConfigurationArray("Questions");
		parseQuestions(ques);
		resolveType();
		ExamData.getInstance().restoreWrongQuestion(type, this);
	}

	/**
	 * No-op by default, so a subclass that does not override it keeps the empty list from the
	 * no-arg constructor.
	 */
	public void parseQuestions(PArray questions) {
	}

	private void resolveType() {
		this.type = lesson.getType();
	}

	public void readGroupInfo(Dict dict) {
		tip = dict.getConfiguration("group_tip").getValue();
		this.startIndex = dict.getConfigurationInteger("group_ques_start_index").getValue();
	}

	/**
	 * Clears the submission but sets locked, so later setSubmitted calls are ignored until
	 * setLocked(false) is called.
	 */
	@Override
	public void reset() {
		submitted = false;
		locked = true;
	}

	@Override
	public float getScore() {
		final int size = questions.size();
		float sum = 0;
		// 计算题目分数 get score, sum of all questions
		for (int i = 0; i < size; ++i) {
			QuestionBase ques = questions.get(i);
			sum += ques.getScore();
		}
		Logger.log(" -> " + sum);
		return sum;
	}

	@Override
	public void show() {
		// updateCollected must run before toggleCollect so that the store is updated from fresh
		// answer checks.
		submitted = true;
		updateCollected();
		toggleCollect();
	}

	/**
	 * update current questiongroup to collection dict
	 */
	public void toggleCollect() {
		// When any answer is wrong, collected is false and the group is stored under getKey;
		// otherwise that key's entry is removed.
		if (!collected)
			ExamData.getInstance().addWrongQuestion(getKey(), this);
		else
			ExamData.getInstance().removeWrongQuestion(getKey());
	}

	/**
	 * if one question is wrong, then collected is false;
	 * 由实体来决定自己是否需要被收藏
	 */
	public void updateCollected() {
		// Every question is checked, even after a wrong one; an empty group stays collected.
		collected = true;
		final int size = questions.size();
		for (int i = 0; i < size; ++i) {
			QuestionBase ques = questions.get(i);
			// checkAnswer is called before isCorrect so that each result reflects the current user
			// answer.
			ques.checkAnswer();
			if (!ques.isCorrect())
				collected = false;
		}
	}

	@Override
	public String getKey() {
		// %S upper-cases the lesson key and %02d pads the index, so lesson key ab with index 3
		// gives AB03, and index 123 gives AB123. Needs a non-null lesson.
		return String.format("%S%02d", lesson.getKey(), index);
	}

	@Override
	public String getTitle() {
		// A null lesson yields an empty title instead of failing.
		if (lesson == null)
			return "";
		return lesson.getParentName();
	}

	public ArrayList<QuestionBase> getQuestions() {
		return questions;
	}

	public String getTip() {
		return tip;
	}

	public ExamSection getLesson() {
		return lesson;
	}

	@GroupType
	public int getType() {
		return type;
	}

	public String getTypeName() {
		switch (type) {
			case TYPE_TRANSLATION:
				return "翻译题";
			case TYPE_WRITING:
				return "写作题";
			case TYPE_LISTEN_CHOICE:
				return "听力选择题";
			case TYPE_LISTEN_WRITE:
				return "听力听写题";
			case TYPE_READ_COMPREHENSION:
				return "阅读理解题";
			case TYPE_READ_CORE:
				return "阅读中心句";
			case TYPE_READ_FILL:
				return "阅读填空题";
			default:
				// Any code outside the seven constants gives an empty name.
				return "";
		}
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public void setSubmitted(boolean submitted) {
		// While locked, the call is silently ignored.
		if (isLocked())
			return;
		this.submitted = submitted;
	}

	public void setLesson(ExamSection lesson) {
		this.lesson = lesson;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * 试题组中, 第一个question的序号
	 */
	public void setStartIndex(int n) {
		this.startIndex = n;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Returns null for any type outside the seven codes. Only the writing case passes the dict as
	 * the first constructor argument.
	 */
	public static QuestionGroup createGroup(@GroupType int type, ExamSection section, int index, Dict dict) {
		QuestionGroup group = null;
		switch (type) {
			case TYPE_WRITING:
				group = new TypedQuestion(dict, section, index);
				break;
			// 听力选择
			case TYPE_LISTEN_CHOICE:
				group = new ListeningGroup(section, dict, index);
				break;
			case TYPE_LISTEN_WRITE:
				group = new TranslationGroup(section, dict, index);
				break;
			// 阅读填空
			case TYPE_READ_FILL:
				group = new ClozeGroup(section, dict, index);
				break;
			// 文章段落
			case TYPE_READ_CORE:
				group = new ArticleGroup(section, dict, index);
				break;
			case TYPE_READ_COMPREHENSION:
				group = new ListenArticleGroup(section, dict, index);
				break;
			case TYPE_TRANSLATION:
				group = new TextQuestion(section, dict, index);
				break;
		}
		return group;
	}
}
