package com.dorviria.www.basis;

/**
 * Base of the screens outside the normal flow (splash LoadingActivity, LoginActivity). Same HTTP
 * handling, toasts, loading indicator and mContext as BasisActivity; these screens use no
 * title-bar buttons of their own.
 */
public class BasisOtherActivity extends BasisActivity {

}
