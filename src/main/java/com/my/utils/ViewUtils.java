/*
 * Hides the soft keyboard of the window that holds a given view.
 */
package com.my.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 视图相关工具
 */
public class ViewUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the keyboard's window will do, since only its window token is passed; a null
        // view or a missing service skips the call.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
