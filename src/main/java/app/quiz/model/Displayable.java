package app.quiz.model;

/**
 * 试卷页面中可显示的一项. getTypeCode picks the page view in PagerItemViewFactory.
 */
public interface Displayable {
    int getTypeCode();

    String getTitle();
}
