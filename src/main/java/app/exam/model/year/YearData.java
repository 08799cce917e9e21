/*
 * Builds one year's entry from a plist dictionary: its "year" value and one ExamPaper for each
 * dictionary in its "papers" array.
 */
package app.exam.model.year;

import app.exam.model.paper.ExamPaper;
import app.ixbelix.vip.ExamPrefs;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * 一年的真题: the year and its papers.
 */
public class YearData {

    public String year;
    public ArrayList<ExamPaper> papers = new ArrayList<>();

    public YearData(Dict source) {
        year = source.getConfiguration("year").getValue();
        PArray array = source.getConfigurationArray("papers");
        for (int i = 0; i < array.size(); i++) {
            // Each paper is built with the subject type current at parse time, so
            // ExamPrefs.currentSubjectType must be set first, and every array entry must be a
            // Dict.
            papers.add(new ExamPaper((Dict) array.get(i), ExamPrefs.currentSubjectType));
        }
    }

    public String getYear() {
        return year;
    }

    public ArrayList<ExamPaper> getPapers() {
        return papers;
    }
}
