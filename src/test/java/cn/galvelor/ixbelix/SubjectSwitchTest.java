/*
 * Covers the choice between the two exam levels. The switch label on the main screen opens an
 * AlertDialog, and choosing a level reloads the paper lists while the type and wrong lists keep
 * their rows. It also checks that the choice dialog appears on a first start only, with the stored
 * subject key and BaseMainApplication.showPagerSwitchDialog governing later starts. The helpers
 * reach the latest AlertDialog through the Robolectric shadow and run idle after each button, so
 * posted work finishes before any assertion.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.ixbelix.vip.ExamPrefs;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.ixbelix.Pager.ExamTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class SubjectSwitchTest extends AppTestBase {

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static List<String> list(MainActivity main, int id) {
        return rows((AdapterView<?>) main.findViewById(id));
    }

    @Test
    public void switchingToLiujiReloadsEveryTabAndTheGridOpensALiujiPaper() {
        MainActivity main = startMain();
        // Captured before switching, so the later checks show these two lists are unchanged by the
        // subject.
        List<String> types = list(main, R.id.type_group_list);
        List<String> wrong = list(main, R.id.wrong_list);
        main.findViewById(R.id.switch_page).performClick();
        // The positive button picks the second level, as the first-start test confirms from the
        // button labels.
        choose(AlertDialog.BUTTON_POSITIVE);

        assertEquals("六级", ((TextView) main.findViewById(R.id.switch_page)).getText().toString());
        assertEquals(Arrays.asList("2023年",
                "免费|2023年6月英语六级真题(第一套)|含听力、阅读、写作、翻译",
                "2023年6月英语六级真题(第二套)|含听力、阅读、写作、翻译",
                "2022年",
                "2022年12月英语六级真题(第一套)|含听力、阅读、写作、翻译",
                "2022年12月英语六级真题(第二套)|含听力、阅读、写作、翻译"), list(main, R.id.expand_listview));
        assertEquals(Arrays.asList("免费|2023年6月英语六级真题(第一套)", "2023年6月英语六级真题(第二套)",
                "2022年12月英语六级真题(第一套)", "2022年12月英语六级真题(第二套)"), list(main, R.id.pagers_gridview));
        assertEquals(types, list(main, R.id.type_group_list));
        assertEquals(wrong, list(main, R.id.wrong_list));

        // Cell 0 of the grid is the free first paper. Its key now begins with L, where the default
        // subject's paper was S2306A.
        click((GridView) main.findViewById(R.id.pagers_gridview), 0);
        ExamTestActivity exam = next(main, ExamTestActivity.class);
        assertEquals("L2306A", exam.paper.getPaperKey());
        assertTrue(texts(exam.getWindow().getDecorView()).contains("2023年6月英语六级真题(第一套)"));
    }

    @Test
    public void theFirstStartAsksOnceAndALaterStartDoesNot() {
        // The flag starts true on a fresh run, so the first launch shows the dialog.
        assertTrue(BaseMainApplication.showPagerSwitchDialog);
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog asked = dialog();
        assertTrue(asked.isShowing());
        assertEquals("四级", asked.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("六级", asked.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Choosing the first level stores the subject key even though that level is the default.
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(BaseMainApplication.getInstance().getPreferences().contains(ExamPrefs.SUBJECT_TYPE_KEY));
        Robolectric.setupActivity(MainActivity.class);
        // assertSame shows that no new dialog was created on the second launch, since the latest
        // one is still the first.
        assertSame(asked, dialog());

        // After onCreate runs again with the key stored, the flag is false and a later launch
        // still opens no dialog.
        BaseMainApplication.getInstance().onCreate();
        assertFalse(BaseMainApplication.showPagerSwitchDialog);
        Robolectric.setupActivity(MainActivity.class);
        assertSame(asked, dialog());
    }
}
