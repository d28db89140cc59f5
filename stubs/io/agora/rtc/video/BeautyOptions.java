// Stand-in for Agora RTC 3.x (io.agora.rtc.video): beauty effect options (the stand-in renders no video).
package io.agora.rtc.video;

public class BeautyOptions {
}
