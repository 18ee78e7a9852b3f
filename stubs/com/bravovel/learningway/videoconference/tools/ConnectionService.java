// Stands in for the video-call SDK's telecom ConnectionService: the stand-in call opens no telecom
// connections, so there are none to close.
package com.bravovel.learningway.videoconference.tools;

public class ConnectionService {
    public static void closeConnections() {
    }
}
