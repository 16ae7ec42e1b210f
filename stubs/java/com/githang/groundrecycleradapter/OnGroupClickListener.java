// Stand-in for group-recycler-adapter (com.githang.groundrecycleradapter.OnGroupClickListener):
// told which group header was tapped.
package com.githang.groundrecycleradapter;

import android.view.View;

public interface OnGroupClickListener {
    void onGroupItemClick(View itemView, int groupPosition);
}
