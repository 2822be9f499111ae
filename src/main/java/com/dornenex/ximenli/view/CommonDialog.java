package com.dornenex.ximenli.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;

/**
 * Confirmation dialog: a message with cancel and confirm buttons. Both buttons only report the
 * choice to the listener; the listener dismisses the dialog itself.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;

    public CommonDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialogStyle);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(this, v.getId() == R.id.tv_dialog_confirm);
    }

    /**
     * confirm is true for the confirm button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
