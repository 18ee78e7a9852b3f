// Stands in for react-native-webrtc's RTCVideoViewManager: the video view type; no video is drawn.
package com.oney.WebRTCModule;

import com.facebook.react.uimanager.ViewManager;

public class RTCVideoViewManager extends ViewManager {
}
