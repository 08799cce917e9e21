/*
 * Checks that question groups answered wrongly are filed once in their type's WrongQuestionSet
 * held by ExamData. It also checks that they survive a restart and leave the set once answered all
 * right. A restart is simulated by clearing ExamData.instance, which the tests rely on to make
 * ExamData load again from what was saved. The first test goes through TypeDetailActivity and
 * MainActivity's wrong list. The second drives QuestionGroup and ClozeGroup directly.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.exam.model.ExamData;
import app.exam.model.wrong.WrongQuestionSet;
import app.ixbelix.vip.ExamPrefs;
import app.lib.exam.quiz.group.QuestionGroup;
import app.quiz.choice.ChoiceQuestion;
import app.quiz.group.article.ClozeGroup;

import cn.galvelor.ixbelix.Type.TypeDetailActivity;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews.QuestionSelectView;
import cn.galvelor.ixbelix.Wrong.WrongDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * A 2000dp tall screen gives the lists room, so the rows the tests read, such as the first child
 * of ques_listen_list, are laid out.
 */
@Config(qualifiers = "h2000dp")
public class WrongBookTest extends AppTestBase {

    private static QuestionGroup group(int type) {
        return ExamData.getInstance().getCourseById(type).questions.get(0);
    }

    private static WrongQuestionSet set(int type) {
        return ExamData.getInstance().getWrongQuestionSet(type);
    }

    /**
     * Clears earlier answers, then selects option index opts[i] for question i. Questions past the
     * end of opts stay unanswered. The tests rely on show() to file the group in its wrong set or
     * take it out.
     */
    private static void answer(QuestionGroup g, int... opts) {
        g.reset();
        for (int i = 0; i < opts.length; i++) {
            ChoiceQuestion q = (ChoiceQuestion) g.questions.get(i);
            q.select(q.options.get(opts[i]));
        }
        g.show();
    }

    /**
     * Saves before dropping the singleton; without the save, the next ExamData would not see this
     * run's changes.
     */
    private static void restart() {
        ExamData.getInstance().saveWrongQuestions();
        ExamData.instance = null;
    }

    @Test
    public void aGroupAnsweredWrongIsInItsSetAfterARestart() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TypeDetailActivity.class);
        ActivityController<TypeDetailActivity> c =
                Robolectric.buildActivity(TypeDetailActivity.class, i.putExtra("Type", 2)).setup();
        TypeDetailActivity type = c.get();
        idle();
        ListView lv = type.findViewById(R.id.ques_listen_list);
        ((QuestionSelectView) lv.getChildAt(0)).cellViews.get(1).performClick();
        type.findViewById(R.id.submit).performClick();
        String tip = group(2).getTip();
        c.destroy();
        // There is no saveWrongQuestions call here, so the group can only appear after the restart
        // if the activity already saved it.
        ExamData.instance = null;

        MainActivity main = startMain();
        click((ListView) main.findViewById(R.id.wrong_list), 1);
        WrongDetailActivity wrong = next(main, WrongDetailActivity.class);
        idle();
        // "1/1" means exactly one group is in the set.
        assertEquals("1/1", ((TextView) wrong.findViewById(R.id.ques_index)).getText().toString());
        assertTrue(texts(wrong.viewPager.getChildAt(0)).contains(tip));
    }

    @Test
    public void wrongGroupsAreListedOnceAndLeaveWhenAnsweredAllRight() {
        QuestionGroup g = group(2);
        // answer(g, 0, 1) empties the set further down, so both (0, 0) and (1, 1) include a wrong
        // choice. Answering wrong twice must still list the group only once.
        answer(g, 0, 0);
        answer(g, 1, 1);
        assertEquals(Collections.singletonList(g), set(2).getItems());
        restart();

        g = group(2);
        assertEquals(Collections.singletonList(g), set(2).getItems());
        answer(g, 0, 1);
        assertTrue(set(2).getItems().isEmpty());
        // out of the set and its ids: a wrong answer files it again, a right one takes it out
        answer(g, 1, 1);
        assertEquals(Collections.singletonList(g), set(2).getItems());
        answer(g, 0, 1);
        restart();
        // Once a right answer has removed the group, its key must also be gone from the saved ids
        // after a restart, not just from the in-memory set.
        assertFalse(ExamPrefs.getSavedWrongQuestion(2).contains(g.getKey()));
        assertTrue(set(2).getItems().isEmpty());

        ClozeGroup cloze = (ClozeGroup) group(4);
        // After choosing options 2, 0 and 1 for the first three blanks and showing the result,
        // type 4's set must stay empty.
        cloze.applySelection(0, 2);
        cloze.applySelection(1, 0);
        cloze.applySelection(2, 1);
        cloze.show();
        assertTrue(set(4).getItems().isEmpty());
    }
}
