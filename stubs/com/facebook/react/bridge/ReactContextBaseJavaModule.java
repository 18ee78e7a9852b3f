// Stands in for React Native's ReactContextBaseJavaModule: a native module that keeps its React context.
package com.facebook.react.bridge;

public class ReactContextBaseJavaModule implements NativeModule {
    public final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }
}
