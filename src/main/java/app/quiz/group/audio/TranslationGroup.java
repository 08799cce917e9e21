/*
 * Group that holds no questions of its own: it scores zero, show does nothing, and it reports
 * TYPE_TRANSLATION as its type code.
 */
package app.quiz.group.audio;

import app.lib.exam.quiz.group.QuestionGroup;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 翻译, 听力听写
 */
@Deprecated
public class TranslationGroup extends QuestionGroup {

	public String note;
	public boolean flag;

	public TranslationGroup(ExamSection parent, Dict dict, int id) {
		super(parent, dict, id);
		flag = false;
	}

	@Override
	public int getTypeCode() {
		return TYPE_TRANSLATION;
	}

	@Override
	public float getScore() {
		return 0;
	}

	@Override
	public void show() {

	}
}
