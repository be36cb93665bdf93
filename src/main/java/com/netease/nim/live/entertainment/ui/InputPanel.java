/*
 * Builds a horizontal bar in which the text field takes the spare width and the button sits on its
 * right. The caller places the bar through getView. The keyboard's send action and the button
 * click both go through send, which trims the text, empties the field and passes the text on.
 * collapse hides the keyboard and drops focus, either now or posted to the field's queue.
 */
package com.netease.nim.live.entertainment.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input bar of the live room: a text field and a send button. Sending hands the trimmed text to
 * the listener and empties the field; empty text is not sent.
 */
public class InputPanel {

    /**
     * Receives only trimmed, non-empty text.
     */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final Activity activity;
    private final LinearLayout panelView;
    private final EditText editText;
    private final OnSendListener sendListener;

    public InputPanel(Activity activity, OnSendListener sendListener) {
        this.activity = activity;
        this.sendListener = sendListener;

        // 6 dp in pixels, rounded. At density 3 it is 18 px.
        int padding = (int) (6 * activity.getResources().getDisplayMetrics().density + 0.5f);
        panelView = new LinearLayout(activity);
        panelView.setOrientation(LinearLayout.HORIZONTAL);
        panelView.setGravity(Gravity.CENTER_VERTICAL);
        panelView.setPadding(padding, padding, padding, padding);
        panelView.setBackgroundColor(0x66000000);

        editText = new EditText(activity);
        editText.setHint("说点什么…");
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(0xAAFFFFFF);
        editText.setSingleLine(true);
        // Shows a send key on the keyboard, which the listener below handles.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                // Other editor actions return false, so their default handling still runs.
                return false;
            }
        });
        // Width 0 with weight 1 gives the field all the width the button leaves.
        panelView.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button sendButton = new Button(activity);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        panelView.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return panelView;
    }

    private void send() {
        String text = editText.getText().toString().trim();
        // Whitespace-only input trims to empty, so nothing is sent and the field keeps what was
        // typed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The field is emptied before the listener runs, so an exception in the listener still
        // leaves it cleared.
        editText.setText("");
        if (sendListener != null) {
            sendListener.onSend(text);
        }
    }

    /**
     * Hides the keyboard and takes the focus from the field.
     *
     * @param immediately true hides the keyboard now, false after the views in progress are laid out
     */
    public void collapse(boolean immediately) {
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                // Clearing focus after the keyboard is hidden also stops the field from pulling
                // the keyboard back up.
                editText.clearFocus();
            }
        };
        if (immediately) {
            hide.run();
        } else {
            editText.post(hide);
        }
    }
}
