package app.ixbelix.exam.chapter;

import app.quiz.model.Displayable;
import app.quiz.model.ItemProvider;
import app.quiz.model.Question;
import app.quiz.paper.ExamPaper;
import app.exam.model.section.ExamSection;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * Builds one chapter of a paper from a Dict holding a ChapterInfo dict and a Sections array,
 * creating sections numbered from 1 that refer back to this chapter. Reset, show, score and item
 * listing are all delegated to the sections in order. Chapters 1 and 4 are shown as not counting
 * toward the total.
 */
public class Chapter implements ItemProvider, Question {
	public int index = 0; 
	public int type;
	public int score;
	
	public String name;
	public String chineseName;
	/*
	 * 章节的说明
	 */
	public String description;
	public ArrayList<ExamSection> sections = new ArrayList<ExamSection>();

	public ExamPaper examFile = null;
	
	public Chapter(ExamPaper paper, final Dict rootDict, int index) {
		this.index = index;
		examFile = paper;
		loadInfo((Dict)rootDict.getConfigurationObject("ChapterInfo"));
		loadSections(rootDict.getConfigurationArray("Sections"));		
	}

	@Override
	public String getKey() {
    	// The paper key plus a two-digit index, e.g. paper key P1 and index 3 give P103; an index
    	// of 100 or more gives three digits.
    	return String.format("%s%02d", examFile.getKey(), index);
	}

	private void loadSections(final PArray records)
	{
		int nsec = records.size();
		for(int i=0;i<nsec;i++)
		{
			Dict record = (Dict) records.get(i);
			// Section numbers start at 1, so the first record in Sections gets 1.
			int objectIndex = i+1;
			ExamSection section = new ExamSection(this,record,objectIndex);
			sections.add(section);
		}		
	}

	private void loadInfo(Dict dict){
		chineseName = dict.getConfiguration("chapter_chinese").getValue();
		name = dict.getConfiguration("chapter_name").getValue();
		description = dict.getConfiguration("chapter_describle").getValue();
		score = dict.getConfigurationInteger("chapter_score").getValue();
		type = dict.getConfigurationInteger("chapter_type").getValue();
	}

	@Override
	public void reset() {
		int nSec = sections.size();
		for(int i=0;i<nSec;i++)
		{
			sections.get(i).reset();
		}				
	}
	
	@Override
	public float getScore()
	{
		float total = 0;
		int ns = sections.size();
		for(int i=0;i<ns;i++)
		{
			ExamSection section = sections.get(i);
			total += section.getScore();
		}
		// The section total is truncated toward zero before being returned as a float, e.g. 3.5
		// plus 4.25 gives 7.0.
		return (int)total;
	}
	

	@Override
	public void show()
	{
		int ns = sections.size();
		for(int i=0;i<ns;i++)
		{
			ExamSection section = sections.get(i);
			section.show();
		}	
	}
	
	public String getScoreText() {
		// Chapters 1 and 4 show only the full mark; others show the earned sum from getScore
		// against the chapter's stored full mark.
		if(index==1||index==4){
			return "    本章节不计入总分  (总分"+score+")";
		}
		return "    得分:"+getScore()+"  (总分"+score+")";
	}

	public String getName() {
		return name;
	}

	/*
	 * 1,4章不计入总分
	 */
	public int getDisplayScore() {
		if(index==1||index==4)
			return 0;
		return score;
	}

	@Override
	public ArrayList<Displayable> getItems() {
		ArrayList<Displayable> questions = new ArrayList<Displayable>();
		// Items come from each section in section order, in a new list on every call.
		collectQuestions(questions);		
		return questions;
	}

	private void collectQuestions(ArrayList<Displayable> items)
	{
		int ns = sections.size();
		for(int i=0;i<ns;i++)
		{
			ExamSection section = sections.get(i);
			items.addAll(section.getItems());
		}
	}

}
