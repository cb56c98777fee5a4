package com.minofen.appbasemodule.permission;

/**
 * The manager clears its callback after either call, so each request reports at most once.
 */
public interface PermissionCallback {

    /**
     * Invoked for a received PERMISSION_GRANT.
     */
    void onGranted();

    /**
     * Invoked for a received PERMISSION_DENY.
     */
    void onDenied();
}
