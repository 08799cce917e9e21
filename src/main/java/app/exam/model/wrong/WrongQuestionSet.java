/*
 * Keeps a per-type set of wrongly answered question groups, persisted through ExamPrefs as a
 * comma-separated list of group keys. The constructor loads the saved keys into questionIds;
 * matching groups are then brought back with restoreQuestion, new ones join through
 * addWrongQuestion, and saveToStore writes the keys of the groups currently held. resetAll and
 * setShowAnswers act on every held group.
 */
package app.exam.model.wrong;

import app.core.helper.Logger;
import app.quiz.model.Displayable;
import app.quiz.model.ItemProvider;
import app.lib.exam.quiz.group.QuestionGroup;
import app.ixbelix.vip.ExamPrefs;

import java.util.ArrayList;
import java.util.Arrays;

public class WrongQuestionSet implements ItemProvider {

    public ArrayList<String> questionIds = new ArrayList<>();

    public String title = "";

    public String remark = "";

    public int type;

    /**
     * Only QuestionGroup objects are added here, which the casts in saveToStore, resetAll and
     * setShowAnswers rely on.
     */
    public ArrayList<Displayable> questions = new ArrayList<>();

    public WrongQuestionSet(int type) {
        this.type = type;
        // Types other than the four handled in initTitle keep the empty title.
        initTitle();
        String allIds = ExamPrefs.getSavedWrongQuestion(this.type);
        parseIds(allIds);
    }

    private void parseIds(String ids) {
        String[] list = ids.split(",");
        if (list != null) {
            questionIds = new ArrayList<>(Arrays.asList(list));
        }
    }

    private void initTitle() {
        switch (type) {
            case QuestionGroup.TYPE_LISTEN_CHOICE: {
                title = "听力错题合集";
                break;
            }
            case QuestionGroup.TYPE_READ_FILL:
                title = "阅读填空题错题合集";
                break;
            case QuestionGroup.TYPE_READ_CORE: {
                title = "阅读中心句错题合集";
                break;
            }
            case QuestionGroup.TYPE_READ_COMPREHENSION: {
                title = "阅读理解错题合集";
                break;
            }
        }
    }

    public void addWrongQuestion(QuestionGroup group) {
        // questionIds holds the key of every group in the set, loaded or added.
        if (!questionIds.contains(group.getKey())) {
            Logger.log("添加一个错题:" + group.getKey());
            questions.add(group);
            questionIds.add(group.getKey());
        }
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void saveToStore(){
        StringBuilder sb = new StringBuilder();
        int length = questions.size();
        for (int i=0;i<length;i++)
        {
            // Joins keys without a trailing comma, e.g. groups "A101" and "B205" give "A101,B205";
            // an empty set saves an empty string.
            QuestionGroup group = (QuestionGroup) questions.get(i);
            if(i!=length-1)
                sb.append(group.getKey()+",");
            else
                sb.append(group.getKey());
        }
        ExamPrefs.saveWrongQuestion(this.type,sb.toString());
    }

    @Override
    public ArrayList<Displayable> getItems() {
        // Returns the live list, so callers that modify it change this set.
        return questions;
    }

    public void restoreQuestion(QuestionGroup group){
        // Only groups whose key was saved or added are accepted; others are ignored.
        if(questionIds.contains(group.getKey())){
            questions.add(group);
        }
    }

    /**
     * 重置所有题目
     */
    public void resetAll(){
        int length = questions.size();
        for(int i=0;i<length;i++){
            QuestionGroup group = (QuestionGroup) questions.get(i);
            group.reset();
        }
    }

    /**
     * 设置是否显示所有答案
     */
    public void setShowAnswers(boolean showAnswers){
        int length = questions.size();
        for(int i=0;i<length;i++){
            QuestionGroup group = (QuestionGroup) questions.get(i);
            group.setLocked(showAnswers);
        }
    }

}
