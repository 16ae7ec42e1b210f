// Stand-in for HiPermission (me.weyye.hipermission.PermissionCallback): told how a permission
// request ended.
package me.weyye.hipermission;

public interface PermissionCallback {

    /** The request ended without every permission granted. */
    void onClose();

    /** Every asked permission is granted. */
    void onFinish();

    /** The user refused this permission (position in the asked list). */
    void onDeny(String permission, int position);

    /** The user granted this permission (position in the asked list). */
    void onGuarantee(String permission, int position);
}
