// Stand-in for XXPermissions (com.hjq.permissions.Permission); holds only what this app uses.
package com.hjq.permissions;

/** Names of the permissions the app asks for. */
public final class Permission {

    /** All-files access: a special permission granted on its Settings screen (API 30+). */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    /** Changing system settings (ringtones): a special permission granted on its Settings screen. */
    public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";

    private Permission() {
    }
}
