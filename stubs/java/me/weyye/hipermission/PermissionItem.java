// Stand-in for HiPermission (me.weyye.hipermission.PermissionItem): one permission to ask for,
// with its name and icon for the user.
package me.weyye.hipermission;

public class PermissionItem {

    final String permission;
    final String permissionName;
    final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
