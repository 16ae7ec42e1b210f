// Stand-in for HiPermission (me.weyye.hipermission.HiPermission): asks the user for the
// permissions not granted yet, through ActivityCompat.requestPermissions in a see-through
// PermissionActivity (the caller may hold only the application context), and reports the answer
// to a PermissionCallback.
package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    /** The request PermissionActivity is answering (one at a time). */
    static PermissionCallback pendingCallback;
    static List<PermissionItem> pendingItems;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        items = permissionItems == null ? new ArrayList<PermissionItem>() : permissionItems;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (!checkPermission(context, item.permission)) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        pendingCallback = callback;
        pendingItems = missing;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
