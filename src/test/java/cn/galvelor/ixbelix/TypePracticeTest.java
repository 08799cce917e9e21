/*
 * Drives the practice types through TypeDetailActivity: listening, cloze, paragraph matching,
 * reading comprehension, writing and translation, opened by their Type extra or from the main type
 * list. Most tests answer the first page, submit, and check the colours, analysis text, score and
 * the wrong-question set for that type in the shared ExamData. Pages are found in the ViewPager by
 * the identity of their data, rows through the laid-out children of their list, and dialog choices
 * through the latest AlertDialog. idle runs after each action so pending UI work completes.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.exam.model.ExamData;
import app.exam.user.UserSession;
import app.ixbelix.vip.ExamPrefs;
import app.quiz.group.article.ClozeGroup;
import app.quiz.group.audio.ListeningGroup;

import cn.galvelor.ixbelix.Type.TypeDetailActivity;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A tall screen lays out every option row of a page.
@Config(qualifiers = "h2000dp")
public class TypePracticeTest extends AppTestBase {

    @Test
    public void vipOpensListeningFromTheTabAndSubmitGradesAndFilesTheGroup() {
        MainActivity main = startMain();
        // Row 2 of the type list is not marked free, so VIP is set before clicking it.
        UserSession.getInstance().setVip(true);
        click(main.findViewById(R.id.type_group_list), 2);
        TypeDetailActivity d = next(main, TypeDetailActivity.class);
        // 1/8 means the first of eight pages.
        assertEquals("1/8", ((TextView) d.findViewById(R.id.ques_index)).getText().toString());
        QuestionListenSelectView v = page(d, 0);
        // Both rows take cell 0, option A. The colours below show that A is right for the first
        // question and B for the second.
        cell(v.listView, 0, 0).performClick();
        cell(v.listView, 1, 0).performClick();
        v.submitButton.performClick();
        QuestionSelectView r0 = row(v.listView, 0), r1 = row(v.listView, 1);
        assertEquals(ExamPrefs.COLOR_RIGHT, r0.cellViews.get(0).getCurrentTextColor());
        assertEquals(ExamPrefs.COLOR_WRONG, r1.cellViews.get(0).getCurrentTextColor());
        assertEquals(ExamPrefs.COLOR_RIGHT, r1.cellViews.get(1).getCurrentTextColor());
        assertTrue(r0.analysisView.getText().toString().startsWith("A，   您的选择正确\n"));
        assertTrue(r1.analysisView.getText().toString().startsWith("B，   您的选择错误\n"));
        assertEquals(View.GONE, v.submitButton.getVisibility());
        // One wrong answer is enough to file the whole group into set 2.
        assertEquals(Arrays.asList(v.data), set(2));
    }

    @Test
    public void listeningPagePlaysItsClipOnceWithProgressUntilThePageIsLeft() throws Exception {
        // The clip is registered with a 120000 ms duration so the shadow player can prepare and
        // start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ListeningGroup.AUDIO_BASE_URL + "S2306A_1.mp3"),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        ActivityController<TypeDetailActivity> c = open(2);
        QuestionListenSelectView v = page(c.get(), 0);
        assertEquals("Questions 1 and 2 are based on the news report you have just heard.", v.titleView.getText().toString());
        v.playButton.performClick();
        // Playing removes the button's listener and dims it to half alpha, so the clip can be
        // started only once.
        assertFalse(v.playButton.hasOnClickListeners());
        assertEquals(0.5f, v.playButton.getAlpha(), 0);
        idle();
        ShadowMediaPlayer p = shadowOf(v.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
        assertEquals(120000, v.seekBar.getMax());
        v.player.pause(); // holds the position still for the next tick
        // 30000 of 120000 ms is 25%, shown with two decimals as 25.00%.
        p.setCurrentPosition(30000);
        // The progress text changes on a later tick, so this polls up to 30 times, 100 ms apart,
        // running idle between sleeps until the text appears.
        for (int i = 0; i < 30 && !v.timeText.getText().toString().equals("25.00%"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("25.00%", v.timeText.getText().toString());
        assertEquals(30000, v.seekBar.getProgress());
        // Moving to page 2 leaves page 0. Its player ends and the percentage goes back to 0.00%.
        c.get().viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, p.getState());
        assertEquals("0.00%", v.timeText.getText().toString());
        c.pause().stop().destroy();
        // After the activity is destroyed and opened again, the fresh page still has no play
        // listener, so the played-once state outlives the activity.
        assertFalse(((QuestionListenSelectView) page(open(2).get(), 0)).playButton.hasOnClickListeners());
    }

    @Test
    public void aReusedOptionRowHidesTheCellsItsQuestionLacks() {
        QuestionListenSelectView v = page(open(2).get(), 0);
        ListView list = v.listView;
        // Question 1 loses its fourth option. Its row is then built from the view made for
        // position 0, as a list does when it recycles a row.
        v.listenData.getChoiceQuestions().get(1).options.remove(3);
        QuestionSelectView row = (QuestionSelectView) list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(
                row.cellViews.get(0).getVisibility(), row.cellViews.get(1).getVisibility(),
                row.cellViews.get(2).getVisibility(), row.cellViews.get(3).getVisibility()));
        // Rebinding the same view to position 0, which still has four options, must make the
        // fourth cell visible again.
        list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.cellViews.get(3).getVisibility());
    }

    @Test
    public void clozeBlanksTakeTheChosenWordsAndAWrongGroupLeavesItsSetOnceAnsweredRight() {
        ActivityController<TypeDetailActivity> c = open(4);
        QuestionReadCompleteView v = page(c.get(), 0);
        ClozeGroup g = v.clozeData;
        // Each blank offers the same three words, so picking index 1 twice below fills two blanks
        // with remember.
        tap(v, 0);
        assertArrayEquals(new CharSequence[] {"manage", "remember", "practise"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        pick(2);
        tap(v, 1);
        pick(1);
        tap(v, 2);
        pick(1);
        // Each chosen word is written into the article after its blank number.
        assertTrue(v.articleView.getText().toString().contains(
                "the key is to 26)  practise   a little every day. Short lessons are easier to 27)  remember   than"));
        assertEquals(View.GONE, v.analysisView.getVisibility());
        v.submitButton.performClick();
        String a = v.analysisView.getText().toString();
        assertTrue(a, a.startsWith("26)正确答案为：practise   您的回答正确.\n")
                && a.contains("27)正确答案为：manage   您的回答错误\n") && a.contains("28)正确答案为：remember   您的回答正确."));
        // Two of three blanks right gives 7.1, which is 3.55 a blank, and all three right later
        // gives 10.65.
        assertEquals(7.1f, g.getScore(), 0.001);
        assertEquals(Arrays.asList(g), set(4));
        android.app.AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        tap(v, 0);
        // After submitting, tapping a blank opens no new dialog.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        c.pause().stop().destroy();
        // Leaving the activity clears the submitted flag on the shared group, but the chosen words
        // stay. Changing blank 1 alone therefore makes every blank right.
        assertFalse(g.isSubmitted());
        v = page(open(4).get(), 0);
        assertEquals(View.VISIBLE, v.submitButton.getVisibility());
        tap(v, 1);
        pick(0);
        v.submitButton.performClick();
        assertTrue(v.analysisView.getText().toString().contains("27)正确答案为：manage   您的回答正确."));
        assertEquals(10.65f, g.getScore(), 0.001);
        // A group answered right on resubmission is taken out of set 4.
        assertEquals(0, set(4).size());
    }

    @Test
    public void paragraphAndComprehensionPagesGradeAndFileIntoSetsFiveAndSix() {
        QuestionReadParagraphView p = page(open(5).get(), 0);
        assertEquals("Life in a Small Town", p.titleView.getText().toString());
        // The paragraph labels in the article are bolded.
        assertEquals(Arrays.asList("A)", "B)", "C)"), bold(p.articleView));
        // These are option picks for answer rows 0 to 2. Row 0 takes index 1, shown as B), which
        // is correct. Row 2 takes the same index and is wrong, because its answer is A).
        int[] picks = {1, 2, 1};
        for (int i = 0; i < 3; i++) {
            p.answerContainer.getChildAt(i).performClick();
            pick(picks[i]);
        }
        assertEquals(Arrays.asList("36. The writer found the city noisy at first.", "B)"), texts(p.answerContainer.getChildAt(0)));
        p.submitButton.performClick();
        assertEquals(Arrays.asList("36. The writer found the city noisy at first.", "B)", "您的回答正确\n题干信息与段落B内容对应。"),
                texts(p.answerContainer.getChildAt(0)));
        assertEquals("您的回答错误，正确答案是A)\n题干信息与段落A内容对应。", texts(p.answerContainer.getChildAt(2)).get(2));
        // Answered rows lose their click listeners, so they cannot be changed after submit.
        assertFalse(p.answerContainer.getChildAt(0).hasOnClickListeners());
        assertEquals(14.2f, p.paragraphData.getScore(), 0.001);
        assertEquals(Arrays.asList(p.data), set(5));

        QuestionReadUnderStandView u = page(open(6).get(), 0);
        assertTrue(u.titleView.getText().toString().startsWith("Sleep plays an important role in our health."));
        // Cell indexes count option letters from A, so row 0 takes B and row 1 takes A.
        cell(u.questionList, 0, 1).performClick();
        cell(u.questionList, 1, 0).performClick();
        u.submitButton.performClick();
        assertTrue(row(u.questionList, 0).analysisView.getText().toString().startsWith("B，   您的选择正确\n"));
        assertTrue(row(u.questionList, 1).analysisView.getText().toString().startsWith("C，   您的选择错误\n"));
        // The chosen cell holds a wrong answer, so it is coloured as wrong.
        assertEquals(ExamPrefs.COLOR_WRONG, row(u.questionList, 1).cellViews.get(0).getCurrentTextColor());
        assertEquals(14.2f, u.readData.getScore(), 0.001);
        assertEquals(Arrays.asList(u.data), set(6));
    }

    @Test
    public void freeWritingFromTheTabAndTranslationShowBoldDirectionsAndTheAnalysisOnceSubmitted() {
        MainActivity main = startMain();
        // Row 1 is the free writing set, so no VIP is needed here.
        click(main.findViewById(R.id.type_group_list), 1);
        QuestionWriteView w = page(next(main, TypeDetailActivity.class), 0);
        submitShows(w.titleView, w.analysisView, w.submitButton, "开头点明观点，中间给出理由，结尾重申观点，结构清晰。");
        QuestionTranslationView t = page(open(7).get(), 0);
        submitShows(t.chineseView, t.analysisView, t.submitButton, "参考译文：Dumplings are a traditional Chinese food. "
                + "During the Spring Festival, many families make dumplings together as a symbol of reunion.");
    }

    private static void submitShows(TextView title, TextView analysis, View submit, String text) {
        // Only the Directions: label in the title is bolded, and the analysis stays hidden until
        // submit.
        assertEquals(Arrays.asList("Directions:"), bold(title));
        assertEquals(View.GONE, analysis.getVisibility());
        submit.performClick();
        assertEquals(View.VISIBLE, analysis.getVisibility());
        assertEquals(text, analysis.getText().toString());
    }

    /**
     * setup runs the activity to resumed, so its pages exist when a test reads them. The extra
     * picks the practice type.
     */
    private static ActivityController<TypeDetailActivity> open(int type) {
        return Robolectric.buildActivity(TypeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TypeDetailActivity.class).putExtra("Type", type)).setup();
    }

    @SuppressWarnings("unchecked")
    private static <T extends PagerItemViewInterface> T page(TypeDetailActivity a, int i) {
        // ViewPager children come in no set order and only kept pages are attached. The page is
        // therefore matched by the identity of its data with the i-th pager item, and a page that
        // is not attached fails the test.
        for (int k = 0; k < a.viewPager.getChildCount(); k++) {
            PagerItemViewInterface v = (PagerItemViewInterface) a.viewPager.getChildAt(k);
            if (v.data == a.pagerItems.get(i)) return (T) v;
        }
        throw new AssertionError("no page " + i);
    }

    private static QuestionSelectView row(ListView list, int i) {
        // idle first lets the list lay out. getChildAt counts laid-out children, which match
        // positions here because the tall screen shows every row from the top.
        idle();
        return (QuestionSelectView) list.getChildAt(i);
    }

    private static View cell(ListView list, int row, int i) {
        return row(list, row).cellViews.get(i);
    }

    private static void tap(QuestionReadCompleteView v, int blank) {
        Spanned s = (Spanned) v.articleView.getText();
        // Blanks are clickable spans in the article, so a tap is simulated by calling onClick on
        // the span whose index matches.
        for (QuestionReadCompleteView.WordClickSpan w : s.getSpans(0, s.length(), QuestionReadCompleteView.WordClickSpan.class)) {
            if (w.index == blank) w.onClick(v.articleView);
        }
    }

    private static void pick(int item) {
        // Clicks an item of the latest list dialog and runs idle so the choice is applied.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static List<String> bold(TextView view) {
        // Returns the bolded substrings in span order. The text must be Spanned, or the cast
        // fails.
        Spanned s = (Spanned) view.getText();
        List<String> out = new ArrayList<>();
        for (StyleSpan b : s.getSpans(0, s.length(), StyleSpan.class)) {
            if (b.getStyle() == Typeface.BOLD) out.add(s.subSequence(s.getSpanStart(b), s.getSpanEnd(b)).toString());
        }
        return out;
    }

    private static List<?> set(int type) {
        // Returns the items of the wrong-question set kept in ExamData for this type, which tests
        // compare with a page's data group.
        return ExamData.getInstance().getWrongQuestionSet(type).getItems();
    }
}
