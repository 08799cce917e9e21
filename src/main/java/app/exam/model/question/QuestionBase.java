/*
 * Base for questions read from a plist Dict, holding the prompt, expected answer, analysis and
 * score text together with the user's answer and a correctness flag. Scoring needs an order of
 * calls: setUserAnswer, then checkAnswer, then getScore, since correct stays false until
 * checkAnswer runs.
 */
package app.exam.model.question;

import app.core.helper.Logger;

import android.text.SpannableStringBuilder;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 提供题库功能的基类
 *
 */
public abstract class QuestionBase  {

    public String title;//题目

    public String answer;//答案

    public String analysis;//分析

    public String score;//分数

    public int type;

    public boolean correct;

    public String userAnswer;

    public QuestionBase(Dict source)
    {
        userAnswer = "";
        correct = false;
        this.type = source.getConfigurationInteger("ques_type").getValue();
        this.title = source.getConfiguration("ques_title").getValue();
        this.answer = source.getConfiguration("ques_answer").getValue();
        this.analysis = source.getConfiguration("ques_analysis").getValue();
        this.score = source.getConfiguration("ques_score").getValue();
    }

    /**
     * 获取解析文本
     */
    public SpannableStringBuilder getAnalysisText(){
        SpannableStringBuilder text = new SpannableStringBuilder(analysis);
        return text;
    }

    public String getTitle(){
        return title;
    }

    /**
     * 获取标题文本
     */
    public String getTitleText(){
        return this.title;
    }

    /**
     * 获取题目的实际分数
     * @return 题目分数，回答错误时为0
     */
    public float getScore(){
        // Unchecked or wrong answers score 0; otherwise the score string is parsed, so "2.5" gives
        // 2.5f and non-numeric text throws NumberFormatException.
        if(!correct) {
            Logger.log("题目回答错误 -> " + title);
            return 0;
        }
        else
            return Float.parseFloat(score);
    }

    public int getType() {
        return type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public boolean isCorrect(){
        return correct;
    }

    public void checkAnswer()
    {
        // Exact, case-sensitive match: with answer "B", a user answer of "b" or "B " counts as
        // wrong.
        this.correct =  this.answer.equals(this.userAnswer);
    }

    public void setUserAnswer(String answer){
        this.userAnswer=answer;
    }
}
