package com.netease.nim.live.entertainment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Message list of the live room: no dividers or selector, transparent so the video shows
 * through, and it keeps the newest message in view as rows are added.
 */
public class MessageListViewEx extends ListView {

    public MessageListViewEx(Context context) {
        super(context);
        init();
    }

    public MessageListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setDivider(null);
        // A transparent cache colour hint, so rows scrolling over the video are not drawn on an
        // opaque background.
        setCacheColorHint(0);
        setSelector(android.R.color.transparent);
        // ALWAYS_SCROLL jumps to the last row on every data change, even when the user has
        // scrolled up to read older messages.
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setStackFromBottom(true);
    }

    /**
     * Scrolls to the last row.
     */
    public void scrollToBottom() {
        // With no adapter or no rows there is no last row, so setSelection(-1) is never called.
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            setSelection(getAdapter().getCount() - 1);
        }
    }
}
