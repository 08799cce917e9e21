/*
 * Base layout for each page in the question pager: subclasses fill in setViewData and refresh,
 * while this class keeps the bound item, wires an optional submit button and offers text helpers.
 * onFinishInflate looks up the submit view. setViewData stores the item and binds that button,
 * which only acts when the item is a QuestionGroup. Pressing the button calls show() on the group,
 * lets the subclass redraw through refresh(), then hides the button. Static helpers convert
 * between ASCII and full-width characters, and the highlight methods make substrings of a TextView
 * bold and black.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI;

import app.core.helper.Logger;
import app.lib.exam.quiz.group.QuestionGroup;
import app.quiz.model.Displayable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;

public abstract class PagerItemViewInterface extends RelativeLayout {

    public Displayable data;
    public View submitButton;

    public PagerItemViewInterface(Context context) {
        super(context);
    }

    public PagerItemViewInterface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerItemViewInterface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagerItemViewInterface(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Null when the layout has no view with this id; bindSubmitButton returns early in that
        // case.
        submitButton = findViewById(R.id.submit);
    }

    /**
     * Subclasses that override this must call super, or data stays unset and the submit button is
     * never wired.
     */
    public void setViewData (Displayable groupItem) {
        this.data = groupItem;
        bindSubmitButton();
    }

    /**
     * Default no-ops; subclasses override them to reset state or redraw from data.
     */
    public void clear() { }
    public void refresh() { }

    /**
     * 绑定提交按钮
     */
    private void bindSubmitButton () {
        if (submitButton == null) return;

        if (!(data instanceof QuestionGroup)) {
            return;
        }

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }

        });
        // A locked group hides the button, so it cannot be submitted again from this page.
        submitButton.setVisibility(((QuestionGroup) data).isLocked() ? GONE : VISIBLE);
    }

    private void submit () {
        if (data instanceof QuestionGroup) {
            ((QuestionGroup) data).show();
            // refresh runs after show(), so the subclass redraws from the group after it has been
            // shown.
            refresh();

            submitButton.setVisibility(GONE);
        }
    }

    /**
     * A space (32) becomes the ideographic space 12288 (U+3000), and each char from 33 to 126
     * moves up by 65248 to its full-width form. For example, 'A' (65) becomes 65313 (U+FF21). All
     * other chars are left as they are.
     */
    public static String toFullWidth (String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 32) {
                chars[i] = 12288;
            } else if (chars[i] > 32 && chars[i] < 127) {
                chars[i] += 65248;
            }
        }

        return new String(chars);
    }

    /**
     * Reverse of toFullWidth: U+3000 becomes a space, and U+FF01 to U+FF5E drop by 65248 back to
     * 33 to 126, so U+FF21 gives 'A'. Both bounds are exclusive, so U+FF00 and U+FF5F are kept.
     */
    public static String toHalfWidth (String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                c[i] -= 65248;
            }
        }

        return new String(c);
    }

    /**
     * 加粗部分文字
     * @param view 目标布局
     * @param text 文段
     * @param target 目标文字
     */
    public void highlightText (TextView view, String text, String target) {
        // Only the first occurrence of target is styled; if target is absent, the text is set
        // plain.
        int index = text.indexOf(target);
        if (index < 0) {
            view.setText(text);
        } else {
            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
            stylesBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    index, index +  target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            stylesBuilder.setSpan(
                    new ForegroundColorSpan(Color.BLACK),
                    index, index +  target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            view.setText(stylesBuilder);
        }
    }

    public void highlightTexts (TextView view, String text, String[] targets) {
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        for (int i = 0; i < targets.length; i++) {
            String target = targets[i];
            // Each target is searched in the original text, so only its first occurrence is
            // styled, and a target that repeats styles the same range again. Targets that are not
            // found are logged and skipped, and the text is still set.
            int index = text.indexOf(target);
            if (index < 0) {
                Logger.log("没找到:" + target);
                continue;
            }
            Logger.log("设置粗黑 ： " + target + " , " + index + " -> " + target.length());

            stylesBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    index, index +  target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            stylesBuilder.setSpan(
                    new ForegroundColorSpan(Color.BLACK),
                    index, index +  target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        view.setText(stylesBuilder);
    }

    /**
     * 加粗 Directions
     * @param view 目标布局
     * @param text 文本
     */
    public void highlightDirections (TextView view, String text) {

        // Only the first "Directions:" is styled; 11 is the length of that label, so the span
        // covers exactly it.
        int index = text.indexOf("Directions:");
        if (index < 0) {
            view.setText(text);
        } else {
            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
            stylesBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    index, index +  11,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            stylesBuilder.setSpan(
                    new ForegroundColorSpan(Color.BLACK),
                    index, index +  11,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            view.setText(stylesBuilder);
        }
    }
}
