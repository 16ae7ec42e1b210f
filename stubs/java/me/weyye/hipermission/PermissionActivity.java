// Stand-in for HiPermission (me.weyye.hipermission.PermissionActivity): a see-through activity
// that asks for HiPermission's pending permissions and reports each answer, then onFinish() when
// all are granted or onClose() otherwise. Manifest: theme @android:style/Theme.Translucent.NoTitleBar.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 0x4850;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PermissionItem> items = HiPermission.pendingItems;
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            String[] permissions = new String[items.size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = items.get(i).permission;
            }
            // The system request starts at once, whereas the library first shows a dialog listing
            // each permission's name and icon, so permissionName and permissionIconRes are never
            // read here.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        PermissionCallback callback = HiPermission.pendingCallback;
        HiPermission.pendingCallback = null;
        HiPermission.pendingItems = null;
        boolean allGranted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted;
            if (callback != null) {
                if (granted) {
                    callback.onGuarantee(permissions[i], i);
                } else {
                    callback.onDeny(permissions[i], i);
                }
            }
        }
        if (callback != null) {
            if (allGranted) {
                callback.onFinish();
            } else {
                callback.onClose();
            }
        }
        finish();
    }
}
