// Stands in for React Native's PermissionListener: the party waiting on a runtime-permission request.
package com.facebook.react.modules.core;

public interface PermissionListener {
}
