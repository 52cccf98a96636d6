// Stand-in for AndPermission 1.x (com.yanzhenjie:permission), see AndPermission.java.
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
