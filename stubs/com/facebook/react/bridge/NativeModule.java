// Stands in for React Native's NativeModule: a Java module registered with the React instance.
package com.facebook.react.bridge;

public interface NativeModule {
}
