/*
 * Picks a page layout by a numeric type code, inflates it and returns its root cast to
 * PagerItemViewInterface, so the root view of each listed layout must implement that interface.
 * Any code not listed, such as 3 or 4, gets the error layout.
 */
package app.exam.ui.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 试卷页面视图工厂
 */
public class PagerItemViewFactory {

    /**
     * Each call inflates a fresh view; nothing is cached between calls.
     */
    public static PagerItemViewInterface createItemView(int type,LayoutInflater inflater, ViewGroup container) {
        switch (type) {
            case 6: {
                // attachToRoot is false, so the container only supplies layout parameters and the
                // caller adds the view itself.
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_listen_select, container, false);
            }
            case 7: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_listen_complete, container, false);
            }
            case 9: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_read_paragraph, container, false);
            }
            case 10: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_read_understand, container, false);
            }
            case 8: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_read_complete, container, false);
            }
            case 5: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_write, container, false);
            }
            case 11: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_question_translation, container, false);
            }
            // Codes 1 and 2 map to the describe and chapter pages rather than to question layouts.
            case 2: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_exam_chapter_view, container, false);
            }
            case 1: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_exam_describe_view, container, false);
            }
            default: {
                return (PagerItemViewInterface) inflater.inflate(R.layout.pager_error_view, container, false);
            }
        }
    }

}
