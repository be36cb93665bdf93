/*
 * The view is its own touch, focus and text listener. Each focus change or finished edit runs
 * updateClearIcon, which rewrites only the right-hand compound drawable. onTouch reads that same
 * slot to know whether the icon is visible before treating a tap as a hit on it.
 */
package com.netease.nim.live.im.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorviria.www.R;

/**
 * EditText with a clear icon at its right end: the icon shows while the field has focus and text,
 * and a tap on it empties the field. An icon given as drawableLeft in XML stays where it is.
 */
public class ClearableEditTextWithIcon extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Bounds are set once in init, because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private Drawable clearDrawable;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(R.drawable.live_edit_delete);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Sets the starting state; an unfocused field gets no icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = isFocused() && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Drawables 0, 1 and 3 (left, top, bottom) are passed back unchanged, so only the right
        // slot is toggled.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Counts only the release, and only when x lies in the icon's strip at the right; with
        // width 600, right padding 20 and a 40-pixel icon, that means x > 540.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Emptying the text fires afterTextChanged, which hides the icon. Returning true keeps
            // this release from reaching the EditText's own touch handling.
            setText("");
            return true;
        }
        // Any other touch goes on to normal EditText handling, such as cursor placement.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}
