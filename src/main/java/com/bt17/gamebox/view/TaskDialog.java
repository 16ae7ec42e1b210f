/*
 * An AlertDialog that shows a title and a body text, both passed to the constructor, with a close
 * label that dismisses it.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class TaskDialog extends AlertDialog {
    private TextView task_title;
    private TextView task_excerpt;
    private TextView close;
    private Context mContext;
    private String title;
    private String excerpt;

    /**
     * Only stores the values. The views do not exist until onCreate runs when the dialog is first
     * shown.
     */
    public TaskDialog(Context context, String title, String excerpt) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.excerpt = excerpt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and set as the content. The lookups below work only after
        // this call.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_task, null));
        task_title = (TextView) findViewById(R.id.task_title);
        task_excerpt = (TextView) findViewById(R.id.task_excerpt);
        close = (TextView) findViewById(R.id.close);

        // The texts are applied once, at creation, from the constructor values.
        task_title.setText(title);
        task_excerpt.setText(excerpt);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskDialog.this.dismiss();
            }
        });
    }
}
