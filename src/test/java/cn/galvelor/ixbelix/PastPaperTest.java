/*
 * Follows a past paper from the main list to its PDF choices and checks the URL and name helpers
 * of ExamPaper. Row 1 of the expandable list is the free first paper under the 2023 header. Its
 * preview lists the original and the analysis PDF, and choosing the second hands a view intent to
 * the system.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.exam.model.ExamData;
import app.exam.model.paper.ExamPaper;

import cn.galvelor.ixbelix.Pager.PagerPDFPreviewActivity;

import org.junit.Test;

import java.util.Arrays;

public class PastPaperTest extends AppTestBase {

    @Test
    public void theFreePapersDetailedPdfOpensInThePdfViewer() {
        MainActivity main = startMain();
        click((ExpandableListView) main.findViewById(R.id.expand_listview), 1);
        PagerPDFPreviewActivity preview = next(main, PagerPDFPreviewActivity.class);
        assertEquals("2023年6月英语四级真题(第一套)",
                ((TextView) preview.findViewById(R.id.pdf_pager_name)).getText().toString());
        ListView types = preview.findViewById(R.id.pdf_type_list);
        assertEquals(Arrays.asList("原卷", "解析卷"), rows(types));

        // Position 1 is the analysis PDF, so the intent must carry the detail file and the PDF
        // MIME type.
        click(types, 1);
        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://www.pdf.example/cet4/S2306A_detail.pdf", viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void aPaperGivesItsTwoPdfsByIndexAndBreaksItsNameBetweenBrackets() {
        // Year 1 is 2022 and paper 1 is its second set. Index 0 gives the base PDF, index 1 the
        // detail PDF, and any other index null.
        ExamPaper paper = ExamData.getInstance().getYearsData().get(1).getPapers().get(1);
        assertEquals("http://www.pdf.example/cet4/S2212B.pdf", paper.getPdfUrl(0));
        assertEquals("http://www.pdf.example/cet4/S2212B_detail.pdf", paper.getPdfUrl(1));
        assertNull(paper.getPdfUrl(2));
        assertEquals("S2212B.pdf", paper.getPdfFileName(0));
        assertEquals("S2212B_detail.pdf", paper.getPdfFileName(1));
        assertNull(paper.getPdfFileName(2));

        assertEquals("2022年12月英语四级真题(第二套)", paper.getFormattedName());
        // name is public and writable. When a second bracketed group is appended, getFormattedName
        // puts a line break before it, while a single group leaves the name unchanged.
        paper.name = "2022年12月(第二套)(听力)";
        assertEquals("2022年12月(第二套)\n(听力)", paper.getFormattedName());
    }
}
