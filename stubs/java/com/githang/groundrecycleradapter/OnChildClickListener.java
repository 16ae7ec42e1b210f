// Stand-in for group-recycler-adapter (com.githang.groundrecycleradapter.OnChildClickListener):
// told which child row (group and index within it) was tapped.
package com.githang.groundrecycleradapter;

import android.view.View;

public interface OnChildClickListener {
    void onChildClick(View itemView, int groupPosition, int childPosition);
}
