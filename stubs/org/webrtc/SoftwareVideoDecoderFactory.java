// Stands in for WebRTC's SoftwareVideoDecoderFactory: no video is decoded.
package org.webrtc;

public class SoftwareVideoDecoderFactory {
}
