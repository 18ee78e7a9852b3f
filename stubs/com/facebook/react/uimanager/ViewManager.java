// Stands in for React Native's ViewManager: a native view type that scripts could place; none are drawn here.
package com.facebook.react.uimanager;

public class ViewManager {
}
