package app.exam.model;

import app.core.helper.AppUtils;
import app.core.helper.Logger;
import app.lib.exam.quiz.group.QuestionGroup;
import app.quiz.paper.ExamPaper;
import app.exam.model.special.SpecialExercise;
import app.exam.model.wrong.WrongQuestionSet;
import app.exam.model.year.YearData;
import app.ixbelix.vip.ExamPrefs;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * Lazily created singleton holding the exam content for the current subject. getInstance builds it
 * once and runs init: one wrong-question set per listed question type, then the year data from a
 * plist resource chosen by ExamPrefs' current subject type. Papers are added one at a time by
 * loadFile and looked up by key, and courses are created on demand by id. reload empties every
 * list and runs init again, so it picks up a changed subject type.
 */
public class ExamData{

	public static ExamData instance = null;
	
	public ArrayList<ExamPaper> fileDataList = new ArrayList<ExamPaper>();//读取的文件集合

	public ArrayList<WrongQuestionSet> wrongQuestionSets;              //错题集合

	public ArrayList<SpecialExercise> courseList = new ArrayList<SpecialExercise>();
	
	public ArrayList<YearData> yearsData = new ArrayList<YearData>(); //历年真题

	public static ExamData getInstance()
	{
		if (instance == null)
		{
			// init runs only on first access; later calls return the same object until reload.
			instance = new ExamData();
			instance.init();
		}
		
		return instance;
	}

	private void loadYears(Dict rootDict){
		yearsData.clear();
		// Each element of the YearsData array must be a Dict and becomes one YearData, in array
		// order.
		PArray dataArray = rootDict.getConfigurationArray("YearsData");
		int numberOfParts = dataArray.size();
		Dict yearDict;
		YearData year;
		for(int i=0;i<numberOfParts;i++){
			yearDict = (Dict)dataArray.get(i);
			year = new YearData(yearDict);
			yearsData.add(year);
		}
	}
	
	private void init()
	{
		createWrongQuestionSets();
		loadData();
		setupDefaults();
	}

	private void setupDefaults() {
	}	
	
	/**
	 * A group answered all right leaves every wrong-question set, with its id.
	 */
	public void removeWrongQuestion(String key) {
		int count = wrongQuestionSets.size();
		for (int i = 0; i < count; i++)
		{
			WrongQuestionSet set = wrongQuestionSets.get(i);
			set.questionIds.remove(key);
			// Walking backwards keeps removal at j from shifting elements not yet visited; every
			// group with the key is removed, not just the first.
			for (int j = set.questions.size() - 1; j >= 0; j--)
			{
				if (((QuestionGroup) set.questions.get(j)).getKey().equals(key))
					set.questions.remove(j);
			}
		}
	}
	
	private void createWrongQuestionSets()
	{
		// One wrong-question set per listed type; getWrongQuestionSet returns null for any other type.
		int[] qCate = { QuestionGroup.TYPE_LISTEN_CHOICE, QuestionGroup.TYPE_READ_FILL,
				QuestionGroup.TYPE_READ_CORE, QuestionGroup.TYPE_READ_COMPREHENSION };
		// A new list replaces the old one, so callers keeping the previous list from
		// getWrongQuestionSets no longer see updates.
		wrongQuestionSets = new ArrayList<WrongQuestionSet>();
		
		for (int i = 0; i < qCate.length; i++)
		{
			wrongQuestionSets.add(new WrongQuestionSet(qCate[i]));
		}
	}
	
	private void loadData()
	{		
		// The resource is chosen from currentSubjectType, so changing the subject needs reload to
		// take effect here.
		loadYears(AppUtils.loadPlistFromResource(ExamPrefs.getSubjectTypeLabelRes()));
	}

	/**
	 * Finds the course whose index equals id, or creates and stores one, so repeated calls with
	 * the same id return the same object.
	 */
	public SpecialExercise getCourseById(final int id) {
		int nc = courseList.size();
		for (int i = 0; i < nc; i++)
		{
			SpecialExercise c = courseList.get(i);
			if (c.getIndex() == id) return c;
		}
		SpecialExercise c = new SpecialExercise(id);
		courseList.add(c);
		return c;
	}
	
	public ArrayList<WrongQuestionSet> getWrongQuestionSets() 
	{
		return wrongQuestionSets;
	}

	public ArrayList<YearData> getYearsData() {
		return yearsData;
	}

	public void reload() {
		clearAll();
		init();
	}
	
	private void clearAll(){
		fileDataList.clear();
		courseList.clear();
		yearsData.clear();
		// The null check covers the list before createWrongQuestionSets has ever run.
		if(null!=wrongQuestionSets){
			wrongQuestionSets.clear();
		}
	}

	/**
	 * Each set writes its own contents through saveToStore; nothing is persisted until this is
	 * called.
	 */
	public void saveWrongQuestions()
	{
		int count = wrongQuestionSets.size();
		for (int i = 0; i < count; i++)
		{
			WrongQuestionSet set = wrongQuestionSets.get(i);
			set.saveToStore();
		}		
	}
	
	public ArrayList<SpecialExercise> getCourses(){
		return courseList;
	}
	
	public WrongQuestionSet getWrongQuestionSet(int type)
	{
		int count = wrongQuestionSets.size();
		for (int i = 0; i < count; i++)
		{
			WrongQuestionSet set = wrongQuestionSets.get(i);
			if (set.getType() == type)
				return set;
		}
		return null;
	}
	
	/**
	 * Every set of the given type restores the question; a type without a set does nothing.
	 */
	public void restoreWrongQuestion(int type, QuestionGroup question)
	{
		int count = wrongQuestionSets.size();
		for (int i = 0; i < count; i++)
		{
			WrongQuestionSet set = wrongQuestionSets.get(i);
			if (set.getType() == type)
				set.restoreQuestion(question);
		}
	}
	
	public void addWrongQuestion(String key, QuestionGroup question) {
		int ns = wrongQuestionSets.size();
		for (int i = 0; i < ns; i++)
		{
			WrongQuestionSet set = wrongQuestionSets.get(i);
			// The set is chosen by the question's own type; a type outside the four created sets
			// is added nowhere.
			if (set.getType() == question.getType())
			{
				set.addWrongQuestion(question);
			}
		}
	}

	/**
	 * 读取plist文件
	 */
	public void loadFile(String _fileName,String key) {
		Logger.log("File Name : " + _fileName);
		// A null or empty name returns without adding a paper; the log above still runs first.
		if (_fileName == null) return;
		if (_fileName.length() <= 0) return;
		// Names are relative to the Data folder, e.g. 2019.plist is read as Data/2019.plist.
		String fileName = "Data/"+ _fileName; 
		Logger.log("");
		Dict rootDict = AppUtils.parsePlist(fileName);
		addFile(rootDict, key);
	}
	
	private void addFile(Dict rootDict,String key){
		// Each call appends a new paper even when the key is already present, so a repeated load
		// leaves duplicates.
		ExamPaper paper = new ExamPaper(rootDict,key);
		fileDataList.add(paper);
	}

	public ExamPaper getPaperByKey(String key){
		int nf = fileDataList.size();
		for(int i=0;i<nf;i++){
			ExamPaper file = fileDataList.get(i);
			// Returns the first paper with that key; a null key matches nothing.
			if(file.getPaperKey().equals(key)){
				return file;
			}
		}
		return null;
	}
	
	/**
	 * get all files for years 
	 * @return
	 */
	public ArrayList<app.exam.model.paper.ExamPaper> getAllYearPapers(){
		int ny = yearsData.size();
		ArrayList<app.exam.model.paper.ExamPaper> files = new ArrayList<app.exam.model.paper.ExamPaper>();
		for(int i=0;i<ny;i++){
			YearData y = yearsData.get(i);
			files.addAll(y.getPapers());
		}
		
		return files;
	}

	public void addCourseQuestion(QuestionGroup question) {
		// The question's type is used as the course id, so the course is created on first use.
		getCourseById(question.getType()).addQuestion(question);
	}

}
