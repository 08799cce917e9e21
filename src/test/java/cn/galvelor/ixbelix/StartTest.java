/*
 * Checks what the main screen shows on a default start: the three tab labels, the subject label,
 * and the rows of the year list, the paper grid, the practice-type list and the wrong-question
 * list. Each row is compared as one string whose parts are joined by a bar, with the free label in
 * front of a free paper or after a free set. A second test checks that the type and wrong tabs
 * refill their lists after their fragments are detached and reattached.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsThreeTabsWithTheShippedLists() {
        MainActivity main = startMain();

        assertEquals(Arrays.asList("真题", "专项练习", "错题本"), texts(main.findViewById(R.id.main_tablayout)));
        assertEquals("四级", ((TextView) main.findViewById(R.id.switch_page)).getText().toString());

        // Year headers and their papers appear in one flat list, and each paper row adds its
        // description after the name.
        ExpandableListView years = main.findViewById(R.id.expand_listview);
        assertEquals(Arrays.asList(
                "2023年",
                "免费|2023年6月英语四级真题(第一套)|含听力、阅读、写作、翻译",
                "2023年6月英语四级真题(第二套)|含听力、阅读、写作、翻译",
                "2022年",
                "2022年12月英语四级真题(第一套)|含听力、阅读、写作、翻译",
                "2022年12月英语四级真题(第二套)|含听力、阅读、写作、翻译"), rows(years));

        GridView grid = main.findViewById(R.id.pagers_gridview);
        assertEquals(Arrays.asList(
                "免费|2023年6月英语四级真题(第一套)",
                "2023年6月英语四级真题(第二套)",
                "2022年12月英语四级真题(第一套)",
                "2022年12月英语四级真题(第二套)"), rows(grid));

        ListView types = main.findViewById(R.id.type_group_list);
        // Both lists start with a row that shows no text, and only their first real entry is
        // marked free.
        assertEquals(Arrays.asList("", "写作题专项练习|免费", "听力选择题专项练习", "阅读填空题专项练习",
                "阅读中心句专项练习", "阅读理解题专项练习", "翻译题专项练习"), rows(types));

        ListView wrong = main.findViewById(R.id.wrong_list);
        assertEquals(Arrays.asList("", "听力错题合集|免费", "阅读填空题错题合集", "阅读中心句错题合集",
                "阅读理解错题合集"), rows(wrong));
    }

    @Test
    public void typeAndWrongTabsFillTheirListsAgainWhenTheirViewsAreRebuilt() {
        MainActivity main = startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        // Fragments 1 and 2 hold the type and wrong tabs. Detaching and reattaching each one drops
        // and rebuilds its view, so the lists must be filled again rather than left empty.
        for (int i = 1; i < 3; i++) {
            fm.beginTransaction().detach(main.fragments.get(i)).commitNow();
            fm.beginTransaction().attach(main.fragments.get(i)).commitNow();
        }
        // 7 and 5 are the same counts as on first start, header row included, so nothing is lost
        // or added twice.
        assertEquals(7, rows((ListView) main.findViewById(R.id.type_group_list)).size());
        assertEquals(5, rows((ListView) main.findViewById(R.id.wrong_list)).size());
    }
}
