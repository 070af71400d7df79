/*
 * Holds a channel's mute, delay, gain and dim parameter nodes plus its talkback, oscillator and
 * solo parts.
 */
package app.channel;

import app.model.BaseNode;

public abstract class ChannelBase {

    public BaseNode muteParam;
    public BaseNode delayParam;
    public BaseNode gainParam;
    public BaseNode dimParam;
    public TalkChannel talk;
    public OscChannel osc;
    public SoloChannel solo;
}
