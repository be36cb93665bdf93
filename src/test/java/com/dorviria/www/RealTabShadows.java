package com.dorviria.www;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of TabHost, TabSpec, TabActivity and ActivityGroup keep tabs in a list and never add
 * the tab views or start the tab activities, so the home tabs (a TabActivity) could not run. These shadows take
 * their place (robolectric.properties): the real framework code runs, and LocalActivityManager starts each tab's
 * activity the way Robolectric starts activities (the system's ActivityThread path does not run here), as a child
 * of the tab activity, and hands its window to the TabHost.
 */
public final class RealTabShadows {
    private RealTabShadows() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    /**
     * Tabs extends Group as TabActivity extends ActivityGroup, so ShadowActivity calls still work
     * on the tab activity.
     */
    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(LocalActivityManager.class)
    public static class Children {
        @RealObject
        private LocalActivityManager real;
        /**
         * Keyed by tab id, so switching back to a tab reuses its activity instead of building a
         * second one.
         */
        private final Map<String, ActivityController<? extends Activity>> started =
                new HashMap<String, ActivityController<? extends Activity>>();

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> child = started.get(id);
            if (child == null) {
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                child = Robolectric.buildActivity(cls, intent);
                // The child takes mParent from the manager, so its getParent() is the tab
                // activity, as it would be under the system.
                ReflectionHelpers.setField(child.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
                started.put(id, child);
                // The child's lifecycle is run to resume before its window goes to the TabHost, so
                // the tab shows filled content. postCreate gets null because there is no saved
                // state.
                child.create().start().postCreate(null).resume();
            }
            return child.get().getWindow();
        }
    }
}
