/*
 * Stand-in for the JPush SDK's alias/tag result callback (cn.jpush.android.api.TagAliasCallback).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 = accepted. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
