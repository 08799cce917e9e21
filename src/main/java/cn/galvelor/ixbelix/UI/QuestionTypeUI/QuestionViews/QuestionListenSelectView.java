/*
 * Listening question page: shows the group's tip as a title, its choice questions in a list, and a
 * play button that plays the group's audio once. setViewData stores the ListeningGroup and redraws
 * through refresh before the base class binds the submit button. A click on play marks the group
 * listened, disables the button and starts a MediaPlayer that prepares asynchronously. Once
 * prepared, it plays, and a Timer posts the position each second to move the seek bar and the
 * percentage. clear releases the player, stops the timer and pending updates, and resets the
 * progress; it also runs when the clip completes.
 */
package cn.galvelor.ixbelix.UI.QuestionTypeUI.QuestionViews;

import app.core.helper.Logger;
import app.quiz.choice.ChoiceQuestion;
import app.quiz.group.audio.ListeningGroup;
import app.quiz.model.Displayable;
import app.core.exam.ui.adapter.OptionListAdapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionListenSelectView extends PagerItemViewInterface {

    public ListeningGroup listenData;

    public BaseAdapter adapter;

    public TextView titleView;
    public ListView listView;

    // 音频播放的东西
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView timeText;

    /**
     * Clip length in ms; it stays 0 until a clip has been prepared.
     */
    public int duration;
    /**
     * Replaced on each start; clear releases it but keeps the reference.
     */
    public MediaPlayer player = null;

    public QuestionListenSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.ques_listen_title);
        listView = findViewById(R.id.ques_listen_list);
        playButton = findViewById(R.id.play_mp3);
        seekBar = findViewById(R.id.play_mp3_bar);
        timeText = findViewById(R.id.play_time);

        // Consuming every touch stops the user from dragging the bar, so it only shows playback
        // progress.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void setViewData(Displayable groupItem) {
        // Items that are not a ListeningGroup throw ClassCastException here.
        this.listenData = (ListeningGroup) groupItem;

        // refresh() needs listenData, so it runs before super stores data and binds the shared submit
        // button.
        refresh();

        super.setViewData(groupItem);
    }

    /**
     * Builds the option list adapter.
     */
    private void bindQuestionList () {
        ArrayList<ChoiceQuestion> questions = listenData.getChoiceQuestions();

        // A new adapter is made on each refresh, so the list is rebuilt from the group's current
        // questions.
        adapter = new OptionListAdapter(LayoutInflater.from(getContext()), questions);
        listView.setAdapter(adapter);
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marked before updatePlayButton() so the play button is disabled at once and the clip cannot be
            // started twice.
            listenData.markListened();
            updatePlayButton();
            startPlayer();
        }
    };

    private void updatePlayButton () {
        // Once listened, the button loses its listener and is dimmed to half alpha, so each
        // group's clip starts only once.
        if (listenData.isListened()) {
            playButton.setOnClickListener(null);
            playButton.setAlpha(0.5f);
        } else {
            playButton.setOnClickListener(clickListener);
            playButton.setAlpha(1.0f);
        }
    }

    private void updateTitle () {
        // The tip is shown with full-width ASCII turned back to half-width.
        titleView.setText(toHalfWidth(listenData.getTip()));
    }

    private void notifyListChanged () {
        adapter.notifyDataSetChanged();
    }

    private void startPlayer () {
        Logger.log("播放声音 : " + listenData.getAudioUrl());

        player = new MediaPlayer();

        MediaPlayer.OnPreparedListener listener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.log("准备好了 -> 开始播放声音");

                mp.start();

                // Duration in ms is set before startTimer, because showProgress divides by it.
                duration = mp.getDuration();
                seekBar.setMax(duration);
                startTimer();
            }
        };

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.log("播放错误  : " + what + " -> " + extra);
                // Returning false makes MediaPlayer call the completion listener, so clear() also
                // runs after a playback error.
                return false;
            }
        });

        try {
            player.setDataSource(listenData.getAudioUrl());

            player.setOnPreparedListener(listener);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    clear();
                }
            });
            // Returns at once; playback and the timer start only in onPrepared.
            player.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            // A failure in setup releases the player here, so neither playback nor the timer
            // starts.
            player.release();
        }
    }

    private void showProgress (int i) {
        seekBar.setProgress(i);
        // Position as a percentage with two decimals; for example, 30000 of 120000 ms gives
        // 3000000 / 120000 = 25.00%.
        timeText.setText(String.format("%.2f%%", (float) (i * 100) / duration));
    }

    public Timer timer = null;
    public Handler handler = new Handler();

    private void startTimer () {
        // The first tick runs at once and then every 1000 ms on the timer's own thread. The
        // handler moves each UI update onto the thread that built this view.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(player.getCurrentPosition());
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void clear() {
        Logger.log("清除 View 数据和状态");

        // Also called on early stops, so a clip that was cut off cannot be replayed. listenData must
        // already be set. release() is allowed in every state, also after an error.
        listenData.markListened();
        if (player != null) player.release();
        // purge then cancel stops further ticks; a cancelled Timer cannot be rescheduled, so
        // startTimer always makes a new one.
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        // A progress update already posted must not read the released player.
        handler.removeCallbacksAndMessages(null);
        // The null checks cover views that onFinishInflate has not found yet.
        if (timeText != null) {
            timeText.setText("0.00%");
        }

        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void refresh() {
        // bindQuestionList creates the adapter, so it must run before notifyListChanged.
        updateTitle();
        bindQuestionList();
        // Reads isListened, so a group that was already played stays disabled when its page is
        // bound again.
        updatePlayButton();
        notifyListChanged();
    }
}
