/*
 * Builds an exam paper from a plist dictionary. The header keys fill the name, description and
 * score, each entry of the Chapters array becomes a numbered Chapter, and a PaperInfo header is
 * made from the name and description. Reset, show and scoring pass to every chapter in order, and
 * the score is the sum of the chapter scores. getItems flattens the header and all chapter items
 * into one list. buildReport and getEstimatedScoreText turn chapter scores into report text.
 */
package app.quiz.paper;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import app.ixbelix.exam.chapter.Chapter;
import app.quiz.model.Displayable;
import app.quiz.model.ItemProvider;
import app.quiz.model.Question;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class ExamPaper implements ItemProvider, Question
{
    public ArrayList<Chapter> chapters = new ArrayList<>();
    public int sequence;
    public String paperKey;
    public String name;
    /**
     * Replaced by pager_score in loadHeader, so 710 holds only until the constructor reads the
     * header.
     */
    public int fullScore = 710;
    public String description;
    public PaperInfo info = null;

    public ExamPaper(Dict dict, String key) {
        paperKey = key;
        // The header must load before createInfo, since PaperInfo copies name and description when
        // it is built.
        loadHeader(dict);
        loadChapters(dict);
        createInfo();
    }

    private void loadChapters(Dict dict) {
        PArray arrays = dict.getConfigurationArray("Chapters");
        // Without a Chapters array the chapter list stays empty: the score is 0 and getItems
        // returns only the header.
        if (arrays != null) {
            buildChapters(arrays);
        }
    }

    private void loadHeader(Dict dict) {
        name = dict.getConfiguration("pager_name").getValue();
        description = dict.getConfiguration("pager_describle").getValue();
        fullScore = dict.getConfigurationInteger("pager_score").getValue();
    }

    private void createInfo() {
        info = new PaperInfo(name, description);
    }

    @Override
    public void reset() {
        for (int i = 0, size = chapters.size(); i < size; ++i) {
            Chapter chapter = chapters.get(i);
            chapter.reset();
        }
    }

    @Override
    public float getScore() {
        float totalScore = 0f;
        for (int i = 0, size = chapters.size(); i < size; ++i) {
            Chapter chapter = chapters.get(i);
            totalScore += chapter.getScore();
        }
        return totalScore;
    }

    @Override
    public void show() {
        for (int i = 0, size = chapters.size(); i < size; ++i) {
            Chapter chapter = chapters.get(i);
            chapter.show();
        }
    }

    public String getPaperKey() {
        return paperKey;
    }

    public PaperInfo getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public SpannableStringBuilder buildReport() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0, size = chapters.size(); i < size; ++i) {
            Chapter chapter = chapters.get(i);
            int n0 = builder.length();
            builder.append(chapter.getName() + ":");
            int n1 = builder.length();
            // The span covers only the name and colon. Its exclusive end keeps the newline and
            // score text appended after it from turning bold.
            builder.setSpan(new StyleSpan(Typeface.BOLD), n0, n1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("\n");
            builder.append(chapter.getScoreText());
            builder.append("\n");
        }
        return builder;
    }

    // Scales the achieved share of the chapter scores to a total of 710
    public String getEstimatedScoreText() {
        float currentScore = 0;
        float totalScore = 0;
        for (int i = 0, size = chapters.size(); i < size; ++i) {
            Chapter chapter = chapters.get(i);
            totalScore += chapter.getDisplayScore();
            currentScore += chapter.getScore();
        }
        // Example: chapter scores totalling 40 out of a display total of 80 give 0.5 × 710 = 355.
        // With no chapters both sums are 0, 0/0 is NaN, and the int cast gives 0.
        return "（此分数不含写作和翻译，如包含写作和翻译，估计得分" + (int)(currentScore / totalScore * 710.0F) + "分）";
    }

    private void buildChapters(PArray array) {
        // Clearing first makes a repeated build replace the chapters rather than add to them.
        chapters.clear();
        for (int i = 0, size = array.size(); i < size; ++i) {
            Dict dict = (Dict) array.get(i);
            // Chapters are numbered from 1, so the first array entry gets 1.
            Chapter chapter = new Chapter(this, dict, i + 1);
            chapters.add(chapter);
        }
    }

    private void addHeader(ArrayList<Displayable> itemList) {
        if (info != null)
            itemList.add(info);
    }

    @Override
    public String getKey() {
        return paperKey;
    }

    @Override
    public ArrayList<Displayable> getItems() {
        ArrayList<Displayable> itemList = new ArrayList<>();
        // The header, when present, comes before all chapter items, which follow in chapter order.
        addHeader(itemList);
        addChapterItems(itemList);
        return itemList;
    }

    private void addChapterItems(ArrayList<Displayable> itemList) {
        for (int i = 0, size = chapters.size(); i < size; ++i) {
            Chapter chapter = chapters.get(i);
            ArrayList<Displayable> items = chapter.getItems();
            itemList.addAll(items);
        }
    }
}
