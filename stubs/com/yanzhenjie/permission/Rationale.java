// Stand-in for AndPermission 1.x (com.yanzhenjie:permission), see AndPermission.java.
package com.yanzhenjie.permission;

/** Handed to a RationaleListener: resume asks again, cancel gives up. */
public interface Rationale {
    void cancel();

    void resume();
}
