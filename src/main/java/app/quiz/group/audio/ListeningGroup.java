/*
 * Listening choice group whose group info names an audio file; its full URL is a fixed base prefix
 * plus that name. Each question is a ChoiceQuestion owned by the group. listened starts false
 * after construction, and only markListened sets it.
 */
package app.quiz.group.audio;

import app.quiz.choice.QuestionGroup;
import app.quiz.choice.ChoiceQuestion;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * 听力选择题
 */
public class ListeningGroup extends QuestionGroup {
	public boolean listened;
	public static final String AUDIO_BASE_URL = "http://www.audio.example/listening/";
	public String audioUrl;

	public ListeningGroup(ExamSection parent, Dict dict, int id) {
		super(parent, dict, id);
		listened = false;
	}

	@Override
	public void readGroupInfo(Dict dict) {
		super.readGroupInfo(dict);
		// The stored name is appended as is, with no separator added, so it must be relative to
		// the base prefix.
		audioUrl = AUDIO_BASE_URL + dict.getConfiguration("group_listen_mp3_url").getValue();
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public boolean isListened() {
		return listened;
	}

	public void markListened() {
		listened = true;
	}

	@Override
	public void parseQuestions(PArray questions) {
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
		return 6;
	}
}
