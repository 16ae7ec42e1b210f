/*
 * A dialog with one text box that posts either a question about a game or an answer to an existing
 * question. The type given at construction decides which: "2" switches the tip and hint to answer
 * mode and routes the send button to sendAnswer, and any other value sends a question. Both sends
 * read the game id from AnswerActivity.gid. Answers also read the question id from
 * AnswerDetailActivity.id, so those static values must be set before the button is pressed. Each
 * send runs on an AsyncTask and toasts the server's message.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.WriteCommentResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.ui.AnswerActivity;
import com.bt17.gamebox.ui.AnswerDetailActivity;
import com.bt17.gamebox.util.Util;

/**
 * 求助 弹窗
 */

public class AskDialog extends AlertDialog {

    private Context mContext;
    private TextView tv_tips;
    private EditText question;
    private TextView btn_ask;
    /**
     * Empty by default, so the player-count constructor always gives question mode.
     */
    private String type = "";
    private String tips ="乐于助人的人，运气都不会太差哦~",hint = "这个游戏我玩过，我来说说！";
    /**
     * Shown in the tip as the number of players who will be asked; the type constructor leaves it
     * at 1888.
     */
    private int player_num = 1888;

    public AskDialog(Context context, int themeResId,int player_num) {
        super(context, themeResId);
        mContext = context;
        this.player_num =player_num;
    }

    public AskDialog(Context context, int themeResId,String type) {
        super(context, themeResId);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_ask,null);
        this.setContentView(view);

        btn_ask = (TextView)findViewById(R.id.btn_ask);
        question = (EditText)findViewById(R.id.et_question);

        tv_tips = (TextView)findViewById(R.id.tv_tips);
        // Set first for question mode; answer mode overwrites this text just below.
        tv_tips.setText("向"+player_num+"位玩过该游戏的人请教");

        if(type.equals("2")){
            tv_tips.setText(tips);
            question.setHint(hint);
        }

        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepted lengths are 5 to 99 characters: a 4-character entry gets the too-few
                // toast here, and a 100-character entry fails the next check.
                if(question.getText().toString().length()<5) {
                    Toast.makeText(mContext, "字数太少了哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(question.getText().toString().length()<100) {

                    if(type.equals("2")){
                        sendAnswer();
                    }else {
                        sendQuestion();
                    }
                    // The dialog closes as soon as the task starts, before the server replies, so
                    // the result toast appears after it is gone.
                    dismiss();
                }else {
                    Toast.makeText(mContext, "字数太多了哦", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 发送提问
     */
    private void sendQuestion() {
        final String text = question.getText().toString();
        new AsyncTask<Void, Void, WriteCommentResult>() {

            @Override
            protected WriteCommentResult doInBackground(Void... voids) {
                // "0" goes where sendAnswer passes AnswerDetailActivity.id, so no question id is
                // attached to a new question.
                return GetDataImpl.getInstance(mContext).sendQuestionUrl(AnswerActivity.gid,"0",text);
            }

            @Override
            protected void onPostExecute(WriteCommentResult results) {
                super.onPostExecute(results);
                Util.toast(mContext,results.getB());
            }
        }.execute();
    }


    /**
     * 发送回答
     */
    private void sendAnswer() {
        final String text = question.getText().toString();
        new AsyncTask<Void, Void, WriteCommentResult>() {

            @Override
            protected WriteCommentResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(mContext).sendQuestionUrl(AnswerActivity.gid,AnswerDetailActivity.id,text);
            }

            @Override
            protected void onPostExecute(WriteCommentResult results) {
                super.onPostExecute(results);
                Util.toast(getContext(),results.getB());
            }
        }.execute();
    }

}
