/*
 * Collects question groups into one practice set whose title follows the type name of the most
 * recently added group; it lists the groups for display and can reset every group or lock them all
 * to show answers.
 */
package app.exam.model.special;

import app.quiz.model.Displayable;
import app.quiz.model.ItemProvider;
import app.lib.exam.quiz.group.QuestionGroup;

import java.util.ArrayList;

public class SpecialExercise implements ItemProvider {

    public SpecialExerciseNode owner;

    public ArrayList<QuestionGroup> questions=new ArrayList<>();

    public String title;

    /**
     * Leaves index at 0 and title null until a question is added.
     */
    public SpecialExercise() {}

    public void addQuestion(QuestionGroup question){
        questions.add(question);
        // Overwritten on each add, so a set of mixed types takes the last group's name.
        title=question.getTypeName()+"专项练习";
    }

    public void refresh() {
        int length = questions.size();
        for (int i = 0; i < length; i++) {
            questions.get(i).reset();
        }
    }

    public int index;

    public int getIndex() {
        return index;
    }
    public String getTitle() {
        return title;
    }

    public SpecialExercise(int index){
        this.index = index;
    }

    @Override
    public ArrayList<Displayable> getItems() {
        ArrayList<Displayable> list = new ArrayList<>();
        int length = questions.size();
        for (int i =0;i<length;i++)
        {
            list.add(questions.get(i));
        }
        return list;
    }

    public void setShowAnswers(boolean showAnswers){
        int length = questions.size();
        for (int i=0;i<length;i++)
        {
            questions.get(i).setLocked(showAnswers);
        }
    }
}
