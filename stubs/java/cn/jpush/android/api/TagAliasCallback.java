// Stand-in for JPush's TagAliasCallback: the result of setting tags (0 = done).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
