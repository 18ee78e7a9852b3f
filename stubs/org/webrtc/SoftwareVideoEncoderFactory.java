// Stands in for WebRTC's SoftwareVideoEncoderFactory: no video is encoded.
package org.webrtc;

public class SoftwareVideoEncoderFactory {
}
