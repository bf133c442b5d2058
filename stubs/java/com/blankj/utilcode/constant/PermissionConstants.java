// Stand-in for AndroidUtilCode's constant.PermissionConstants: the permission groups
// PermissionUtils.permission accepts, and the permissions in each.
package com.blankj.utilcode.constant;

import android.Manifest;

public final class PermissionConstants {

    public static final String CAMERA = Manifest.permission_group.CAMERA;
    public static final String MICROPHONE = Manifest.permission_group.MICROPHONE;
    public static final String STORAGE = Manifest.permission_group.STORAGE;

    private PermissionConstants() {
    }

    /** The permissions of a group; any other name is taken as a single permission. */
    public static String[] getPermissions(String permission) {
        switch (permission) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.SMS:
                return new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};
            // Groups not cased here, such as calendar, contacts, phone and sensors, come back as a
            // single entry holding the group name, where the library expands them to their
            // permissions.
            default:
                return new String[]{permission};
        }
    }
}
