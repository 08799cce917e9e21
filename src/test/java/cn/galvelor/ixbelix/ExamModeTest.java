/*
 * Robolectric tests of exam mode. The first drives the screens from the home grid into an exam,
 * answers chosen questions on several pages and hands in. It then checks the result dialog's
 * scores, the graded analyses, a repeated hand-in and the wrong questions saved on exit. The
 * second grades a paper directly through the model to check chapter truncation and the score
 * estimate.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.exam.model.ExamData;
import app.exam.ui.result.ExamResultDialog;
import app.ixbelix.exam.chapter.Chapter;
import app.ixbelix.vip.ExamPrefs;
import app.lib.exam.quiz.group.QuestionGroup;
import app.quiz.choice.ChoiceQuestion;
import app.quiz.group.article.ClozeGroup;
import app.quiz.paper.ExamPaper;

import cn.galvelor.ixbelix.Pager.ExamTestActivity;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews.QuestionReadCompleteView.WordClickSpan;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews.QuestionSelectView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen lets each list lay out all its rows, which choose reaches through getChildAt.
 */
@Config(qualifiers = "h2000dp")
public class ExamModeTest extends AppTestBase {

    private static final int L = R.id.ques_listen_list;
    private ExamTestActivity act;

    /**
     * Neighbouring pages are children too, and child order need not follow page order, so the page
     * is found by matching its data to the i-th item.
     */
    private PagerItemViewInterface page(int i) {
        act.viewPager.setCurrentItem(i);
        idle();
        ViewGroup vp = act.viewPager;
        for (int c = 0; c < vp.getChildCount(); c++) {
            PagerItemViewInterface v = (PagerItemViewInterface) vp.getChildAt(c);
            if (v.data == act.pagerItems.get(i) && v.data != null) return v;
        }
        throw new AssertionError("no page " + i);
    }

    private void choose(int pg, int list, int row, int opt) {
        ListView lv = page(pg).findViewById(list);
        ((QuestionSelectView) lv.getChildAt(row)).cellViews.get(opt).performClick();
        idle();
    }

    /**
     * Clicks an item in the list of the newest alert dialog, such as the one opened by a cloze
     * blank or a paragraph slot.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private QuestionGroup g(int i) {
        return (QuestionGroup) act.pagerItems.get(i);
    }

    /**
     * Sums the parsed score strings of the given questions in the group on page i.
     */
    private float q(int i, int... qs) {
        float s = 0;
        for (int k : qs) s += Float.parseFloat(g(i).questions.get(k).score);
        return s;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void handingInAPaperReportsTheScoreOfTheAnswersGiven() {
        MainActivity main = startMain();
        click((GridView) main.findViewById(R.id.pagers_gridview), 0);
        ActivityController<ExamTestActivity> c = Robolectric.buildActivity(ExamTestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        act = c.get();
        idle();
        assertEquals(act.paper.getName(), text(act.viewPager, R.id.pager_name));
        // The first page's button starts the exam, moving to page 1.
        act.viewPager.findViewById(R.id.pager_button).performClick();
        assertEquals(1, act.viewPager.getCurrentItem());
        // 1 writing, 2-3 listening, 4 cloze, 5 paragraphs, 6 reading
        assertEquals(View.GONE, page(2).findViewById(R.id.submit).getVisibility());
        choose(2, L, 0, 0);
        choose(2, L, 1, 0);
        choose(3, L, 0, 2);
        choose(3, L, 1, 3);
        TextView art = page(4).findViewById(R.id.ques_read_article);
        // Clicking the span of blank 0 opens an option list, and pick(2) then chooses its third
        // option.
        for (WordClickSpan s : ((Spanned) art.getText()).getSpans(0, art.length(), WordClickSpan.class)) {
            if (s.index == 0) s.onClick(art);
        }
        pick(2);
        ((ViewGroup) page(5).findViewById(R.id.answer_paragraph_ans_contain)).getChildAt(0).performClick();
        pick(1);
        choose(6, R.id.ques_read_understand_questions, 0, 1);
        act.findViewById(R.id.exam_submit).performClick();
        ExamResultDialog d = (ExamResultDialog) ShadowDialog.getLatestDialog();
        View dv = d.getWindow().getDecorView();
        // Expected chapter scores are the sums of the questions answered right, cut to whole
        // numbers by the int cast; the test expects page 2's second choice to count as wrong.
        int ch2 = (int) (q(2, 0) + q(3, 0, 1)), ch3 = (int) (q(4, 0) + q(5, 0) + q(6, 0));
        assertEquals(act.paper.getName(), text(dv, R.id.pager_title));
        assertEquals("得分:" + (float) (ch2 + ch3), text(dv, R.id.pager_score));
        // The estimate scales the total out of 496 up to 710 and truncates: for example, a total
        // of 10 gives 14.31, shown as 14.
        assertTrue(text(dv, R.id.pager_describe).contains("估计得分" + (int) ((ch2 + ch3) / 496f * 710f) + "分"));
        assertEquals("Part I Writing:\n    本章节不计入总分  (总分106)\n"
                + "Part II Listening Comprehension:\n    得分:" + (float) ch2 + "  (总分248)\n"
                + "Part III Reading Comprehension:\n    得分:" + (float) ch3 + "  (总分248)\n"
                + "Part IV Translation:\n    本章节不计入总分  (总分106)\n", text(dv, R.id.pager_score_detail));
        String shown = texts(dv).toString();
        // The detail button closes the dialog and redraws the pages, so the analyses below show
        // the graded state.
        d.findViewById(R.id.positive).performClick();
        assertFalse(d.isShowing());
        ListView lv = page(2).findViewById(L);
        assertTrue(text(lv.getChildAt(1), R.id.answer_analysis).startsWith("B，   您的选择错误"));
        assertTrue(text(lv.getChildAt(0), R.id.answer_analysis).startsWith("A，   您的选择正确"));

        // handing in again reports the same result; 退出 closes the dialog and the exam
        act.findViewById(R.id.exam_submit).performClick();
        d = (ExamResultDialog) ShadowDialog.getLatestDialog();
        // handIn grades only once, so a second hand-in shows the same texts.
        assertEquals(shown, texts(d.getWindow().getDecorView()).toString());
        d.findViewById(R.id.negtive).performClick();
        assertTrue(!d.isShowing() && act.isFinishing());
        // Destroying the activity runs the pager's onDestroy, which saves the wrong questions read
        // back below.
        c.destroy();
        assertEquals(g(2).getKey(), ExamPrefs.getSavedWrongQuestion(2));
        assertEquals(g(4).getKey(), ExamPrefs.getSavedWrongQuestion(4));
    }

    @Test
    public void chapterScoresTruncateAndOnlyChapters2And3MakeTheEstimate() {
        ExamPaper p = ExamData.getInstance().getPaperByKey("S2306A");
        // Chapters are in paper order: writing, listening, reading and translation, as the first
        // test's detail text lists them.
        Chapter w = p.chapters.get(0), l = p.chapters.get(1), r = p.chapters.get(2), t = p.chapters.get(3);
        p.reset();
        // Only the first listening question and one cloze blank are answered before grading.
        ChoiceQuestion q1 = (ChoiceQuestion) l.sections.get(0).questions.get(0).questions.get(0);
        q1.select(q1.options.get(0));
        ((ClozeGroup) r.sections.get(0).questions.get(0)).applySelection(0, 2);
        p.show();
        // 7.1 and 3.55 right: chapters 7 and 3, estimate 10/496*710
        assertEquals(7f, l.getScore(), 0);
        assertEquals(3f, r.getScore(), 0);
        assertEquals(10f, p.getScore(), 0);
        assertEquals("    得分:7.0  (总分248)", l.getScoreText());
        assertEquals(0, w.getDisplayScore() + t.getDisplayScore());
        // Only the two counted chapters give display totals, 248 each, and their sum of 496 is the
        // estimate's divisor.
        assertEquals(496, l.getDisplayScore() + r.getDisplayScore());
        assertEquals("    本章节不计入总分  (总分106)", t.getScoreText());
        assertTrue(p.getEstimatedScoreText().contains("估计得分14分"));
    }
}
