/*
 * Cloze page: draws the article with each answer word turned into a tappable span that is
 * underlined, orange and slightly smaller, and shows the analysis once the group is submitted.
 * setViewData stores the ClozeGroup and runs refresh before the base class binds the submit
 * button. Tapping a blank before submission opens a dialog that lists the group's selectable
 * words. The chosen row is applied to that blank, and refresh rebuilds the whole article and
 * analysis.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.core.helper.Logger;
import app.quiz.group.article.ClozeGroup;
import app.quiz.model.Displayable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

import java.util.ArrayList;

/**
 * 完形填空
 */
public class QuestionReadCompleteView extends PagerItemViewInterface {

    public ClozeGroup clozeData;

    public TextView articleView;
    public TextView analysisView;

    public QuestionReadCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        articleView = findViewById(R.id.ques_read_article);
        analysisView = findViewById(R.id.ques_read_analysis);
    }

    @Override
    public void setViewData(Displayable groupItem) {
        // Items that are not a ClozeGroup throw ClassCastException here.
        this.clozeData = (ClozeGroup) groupItem;

        refresh();
        super.setViewData(groupItem);
    }

    @Override
    public void refresh() {
        bindArticle();
        bindAnalysis();
    }

    private void bindAnalysis () {
        // Analysis from buildSpannedText is shown only after submission; before that, the view is
        // removed from layout.
        if (clozeData.isSubmitted()) {
            analysisView.setVisibility(VISIBLE);
            analysisView.setText(clozeData.buildSpannedText());
        } else {
            analysisView.setVisibility(GONE);
        }
    }

    private void bindArticle () {
        String text = clozeData.getArticle();

        SpannableString spannableString = new SpannableString(text);

        ArrayList<String> answers = clozeData.getAnswers();
        int size = answers.size();
        for (int i = 0; i < size; i ++) {
            String word = answers.get(i);

            // Each answer is found at its first occurrence in the article. Blank i is the i-th
            // entry of getAnswers, and that i is what the click span carries back to the dialog.
            int startLen = text.indexOf(word);
            int endLen = startLen + word.length();

            spannableString.setSpan(new WordClickSpan(i), startLen, endLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), startLen, endLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.9F), startLen, endLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8b00")), startLen, endLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        articleView.setLinksClickable(true);
        // LinkMovementMethod is what passes taps to the ClickableSpan; without it,
        // WordClickSpan.onClick never fires.
        articleView.setMovementMethod(LinkMovementMethod.getInstance());
        articleView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    // 弹出选词框
    private void showBlankDialog (final int blankIndex) {
        // On LOLLIPOP and later, the AppCompat light alert theme is used; older versions get the
        // default dialog theme.
        AlertDialog.Builder alert = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                : new AlertDialog.Builder(getContext());

        alert.setTitle("选词填空").setItems(clozeData.getSelects(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the chosen row of getSelects(); refresh() then redraws the article
                // with the choice.
                clozeData.applySelection(blankIndex, which);

                refresh();
            }
        }).create().show();
    }

    public class WordClickSpan extends ClickableSpan {

        /**
         * Position of the blank in getAnswers, passed on to applySelection.
         */
        public int index ;

        public WordClickSpan(int blankIndex){
            index = blankIndex;
        }

        @Override
        public void onClick(@NonNull View view) {
            Logger.log("文字被点击了");
            // Once submitted, taps do nothing, so the filled words stay as they were when the
            // analysis appeared.
            if (clozeData.isSubmitted()) return;

            showBlankDialog(index);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call super, so the link color and link underline are not applied; the
            // separate spans in bindArticle() set the color and underline.
            ds.setUnderlineText(false);
        }
    }
}
