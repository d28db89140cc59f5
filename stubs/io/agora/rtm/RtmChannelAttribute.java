// Stand-in for Agora RTM 1.x (io.agora.rtm): named in listener signatures only; the relay carries text messages alone.
package io.agora.rtm;

public class RtmChannelAttribute {
}
