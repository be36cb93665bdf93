package com.dorviria.www.me.myjob;

/**
 * 我的工作 > 工作：报名、被雇佣、预约三个页签，即MyJobActivity
 */
public class MyWorkActivity extends MyJobActivity {

}
