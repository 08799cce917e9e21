/*
 * Represents one section of a paper built from a plist Dict: its SectionInfo entry supplies name,
 * description, type and score, and each entry of its Groups array becomes a QuestionGroup.
 * Construction also registers every group with the shared ExamData instance. The section then acts
 * as both an item list and a question, passing reset, show and scoring on to each of its groups
 * and deriving its key from the parent Chapter's key.
 */
package app.exam.model.section;

import app.core.helper.Logger;
import app.exam.model.ExamData;
import app.quiz.model.Displayable;
import app.quiz.model.ItemProvider;
import app.quiz.model.Question;
import app.ixbelix.exam.chapter.Chapter;
import app.lib.exam.quiz.group.QuestionGroup;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * 试卷中的一个部分
 */
public class ExamSection implements ItemProvider, Question {

    public static final int SECTION_TYPE_1=1;
    public static final int SECTION_TYPE_2 =2;
    public static final int SECTION_TYPE_3 =3;
    public static final int SECTION_TYPE_4 =4;
    public static final int SECTION_TYPE_5 =5;
    public static final int SECTION_TYPE_6 =6;
    public static final int SECTION_TYPE_7 =7;

    public ArrayList<QuestionGroup> questions = new ArrayList<>();

    public String chineseName;

    public String name;

    public String description;

    public String sectionScore;

    public int type;

    public int index;

    public Chapter parent;


    public ExamSection(Chapter parent, Dict source,int index)
    {
        this.index = index;
        this.parent = parent;
        // Section info must load first, because loadQuestions passes the section type to
        // QuestionGroup.createGroup.
        loadSectionInfo((Dict) source.getConfigurationObject("SectionInfo"));
        loadQuestions(source.getConfigurationArray("Groups"));
    }

    private void loadSectionInfo(Dict sectionInfo){
        this.name = sectionInfo.getConfiguration("section_name").getValue();
        this.chineseName = sectionInfo.getConfiguration("section_chinese").getValue();
        this.description = sectionInfo.getConfiguration("section_describle").getValue();
        this.type = sectionInfo.getConfigurationInteger("section_type").getValue();
        this.sectionScore = sectionInfo.getConfiguration("section_score").getValue();
    }


    /**
     * 用于表示该题目的唯一值
     *
     * @return 题目的key
     */
    @Override
    public String getKey() {
        // Appends the index as at least two digits, e.g. parent key "C1" with index 3 gives "C103"
        // and index 12 gives "C112"; 100 or more adds a third digit.
        return String.format("%s%02d",parent.getKey(),index);
    }

    @Override
    public void reset(){
        int length = questions.size();
        for (int i=0;i<length;i++)
        {
            questions.get(i).reset();
        }
    }

    @Override
    public float getScore(){
        // Sum of each group's score; an empty section gives 0.
        int length = questions.size();
        float score = 0;
        for (int i=0;i<length;i++)
        {
            score += questions.get(i).getScore();
        }
        Logger.log(name+" -> "+score);
        return score;
    }

    @Override
    public void show(){
        int length = questions.size();
        for (int i=0;i<length;i++)
        {
            questions.get(i).show();
        }
    }

    public String getParentName() {
        return parent.getName();
    }

    public int getType() {
        return type;
    }

    @Override
    public ArrayList<Displayable> getItems() {
        // A new list sharing the same groups, so adding or removing items there leaves this
        // section's list untouched.
        ArrayList<Displayable> list = new ArrayList<>();
        list.addAll(questions);
        return list;
    }

    private void loadQuestions(PArray questions){
        int length = questions.size();
        for (int i=0;i<length;i++)
        {
            Dict source = (Dict) questions.get(i);
            // Groups are numbered from 1 within the section.
            QuestionGroup question = QuestionGroup.createGroup(type, this, i + 1, source);
            this.questions.add(question);
            ExamData.getInstance().addCourseQuestion(question);
        }
    }

}
