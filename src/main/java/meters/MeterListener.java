/*
 * Decodes meter packets into the track container's holders and queues meter requests on the
 * current PacketSender. setSender must run before subscribe, selectSet, reset or any request
 * method, because all of them use currentSet. In onProperty, byte 0 picks the layout: while a
 * track is selected only set 4 is decoded, into that track, and otherwise each known set id writes
 * its own block of little-endian floats. Set 50 is decoded in both modes.
 */
package meters;

import a.a.b.a.a.b.o.parameter.DecibelScale;
import app.model.BoundedValueHolder;
import app.net.codec.Property;
import app.net.codec.MessageCodec;
import app.net.send.PacketSender;
import app.net.transport.Transport;
import app.task.MeterControl;
import app.track.TrackContainer;
import app.track.slot.Track;

public final class MeterListener implements MeterControl {

    /**
     * -1 means no track is selected; any other value is used directly as an index into
     * owner.tracks.
     */
    private int selectedIndex = -1;
    private PacketSender currentSet;
    private final Transport console;
    private final TrackContainer owner;

    public MeterListener(Transport console, TrackContainer owner) {
        this.console = console;
        this.owner = owner;
    }

    @Override
    public final void setSender(PacketSender handler) {
        currentSet = handler;
    }

    @Override
    public final void onProperty(Property property) {
        // property.value must be a byte array whose byte 0 holds the set id; data starts at byte 4
        // or later.
        byte[] buf = (byte[]) property.value;
        byte setId = buf[0];
        if (selectedIndex != -1) {
            // Selected mode reads one track: meter at byte 4, fader level at 8, pan at 12 and
            // post-fader at 16. Fader and panner are skipped when absent, but meters and postFader
            // are not.
            if (setId == 4) {
                Track track = owner.tracks[selectedIndex];
                if (track.fader != null) {
                    track.fader.level.setValue(readScaledFloat(
                            buf, 8));
                }
                if (track.panner != null) {
                    track.panner.pan.setValue(readScaledFloat(
                            buf, 12));
                }
                track.meters.setValue(readScaledFloat(buf,
                        4));
                track.postFader.setValue(readScaledFloat(
                        buf, 16));
            }
        } else {
            switch (setId) {
                case 4:
                    // Plugin i reads byte (i << 2) + 4, so plugins 0 to 3 read bytes 4, 8, 12 and
                    // 16.
                    for (int i = 0; i < 4; i++) {
                        owner.plugins[i].setValue(readScaledFloat(
                                buf, (i << 2) + 4));
                    }
                    break;
                case 5:
                    // Bytes 4 and 8 feed solo level and peak, and byte 20 the oscillator. Bytes
                    // 12 and 16 are skipped.
                    owner.automation.solo.levelMeter
                            .setValue(readScaledFloat(buf, 4));
                    owner.automation.solo.peakMeter
                            .setValue(readScaledFloat(buf, 8));
                    owner.automation.osc.meter
                            .setValue(readScaledFloat(buf, 20));
                    break;
                case 22:
                    // Tracks 32 to 47 read sixteen consecutive floats from byte 28, so track 32 is
                    // at 28 and track 47 at 88. Bytes 4 to 27 are not read.
                    int offset = 28;
                    for (int i = 32; i < 40; i++) {
                        owner.tracks[i].meters.setValue(readScaledFloat(
                                buf, offset));
                        offset += 4;
                    }
                    for (int i = 40; i < 48; i++) {
                        owner.tracks[i].meters.setValue(readScaledFloat(
                                buf, offset));
                        offset += 4;
                    }
                    break;
                case 27:
                    // Tracks 72 to 79 read bytes 68 to 96. Then track 70's meter and auxA read 100
                    // and 104, and track 71's meter reads 108.
                    offset = 68;
                    for (int i = 0; i < 8; i++) {
                        owner.tracks[i + 72].meters.setValue(readScaledFloat(
                                buf, offset));
                        offset += 4;
                    }
                    Track track = owner.tracks[70];
                    track.meters.setValue(readScaledFloat(buf,
                            offset));
                    offset += 4;
                    track.auxA.setValue(readScaledFloat(
                                    buf, offset));
                    offset += 4;
                    owner.tracks[71].meters.setValue(readScaledFloat(
                            buf, offset));
                    break;
                case 32:
                    // Input cell i reads byte (i << 2) + 4, which covers bytes 4 to 128 for the
                    // first 32 cells.
                    BoundedValueHolder[] channels = owner.inputs.cells;
                    for (int i = 0; i < 32; i++) {
                        channels[i].setValue(readScaledFloat(buf,
                                (i << 2) + 4));
                    }
                    break;
                case 49:
                    // Tracks 48 to 69 take meters from bytes 4 to 88 and pans from 100 bytes
                    // further on, 104 to 188, so every one of them needs a panner.
                    int offset1 = 4;
                    for (int i = 48; i < 70; i++) {
                        track = owner.tracks[i];
                        track.meters.setValue(readScaledFloat(
                                buf, offset1));
                        track.panner.pan.setValue(readScaledFloat(
                                buf, offset1 + 100));
                        offset1 += 4;
                    }
                    // After the loop offset1 is 4 + 22 * 4 = 92, so track 70's pan is at 192 and
                    // track 71's at 196.
                    owner.tracks[70].panner.pan
                            .setValue(readScaledFloat(buf, offset1 + 100));
                    owner.tracks[71].panner.pan
                            .setValue(readScaledFloat(buf, offset1 + 104));
                    break;
                case 70:
                    for (int i = 0; i < 70; i++) {
                        owner.tracks[i].meters.setValue(
                                readScaledFloat(buf, (i << 2) + 4));
                    }
                    break;
                case 80:
                    // Raw floats with no decibel conversion are written into the existing scratch
                    // array in place, 80 values from bytes 4 to 320. Listeners are notified once
                    // afterwards, because the held array object itself does not change.
                    float[] gains = (float[]) owner.inputs.scratch.getValue();
                    for (int i = 0; i < 80; i++) {
                        gains[i] = readFloat(buf, (i << 2) + 4);
                    }
                    owner.inputs.scratch.notifyListeners(null);
                    break;
                case 82:
                    // x keeps counting across both loops. Tracks 0 to 39 read meters from bytes 4
                    // to 160, then tracks 48 to 63 read post-fader from x = 40 onward, bytes 164
                    // to 224.
                    int x = 0;
                    for (int i = 0; i < 40; i++, x++) {
                        owner.tracks[i].meters.setValue(
                                readScaledFloat(buf, (x << 2) + 4));
                    }
                    for (int i = 48; i < 64; i++, x++) {
                        owner.tracks[i].postFader.setValue(
                                readScaledFloat(buf, (x << 2) + 4));
                    }
                    break;
                case 96:
                    for (int i = 0; i < 32; i++) {
                        track = owner.tracks[i];
                        // The packet holds three 128-byte blocks. Track 0 reads its meter at 4,
                        // fader at 132 and pan at 260, and track 31 reads 128, 256 and 384.
                        int item = (i << 2) + 4;
                        track.meters.setValue(
                                readScaledFloat(buf, item));
                        track.fader.level
                                .setValue(readScaledFloat(buf, item + 128));
                        track.panner.pan
                                .setValue(readScaledFloat(buf, item + 256));
                    }
                    break;
            }
        }
        // This check runs after the switch, so set 50 updates the hold-time array whether or not a
        // track is selected; it needs owner.controls.
        if (setId == 50 && owner.controls != null) {
            float[] controlValues = (float[]) owner.controls.holdTime.getValue();
            for (int i = 0; i < 100; i++) {
                // two bytes per value, low byte first
                int item = (i << 1) + 4;
                int lower = buf[item] & 255;
                int upper = (buf[item + 1] & 127) << 8;
                // The upper byte loses its top bit, giving 0 to 32767 before the offset, so
                // results range from about -113.46 to 14.54. For example, low 0x75 and high 0x72
                // give 29301 - 29045 = 256, which is stored as 1.0.
                int relValue = (upper | lower) - 29045;
                controlValues[i] = relValue / 256.0f;
            }
            owner.controls.holdTime.notifyListeners(null);
        }
    }

    @Override
    public final void subscribe(boolean active) {
        // Active requests /meters/1, /meters/2 and /meters/3, and inactive requests /meters/0.
        // /meters/5 is queued after either.
        if (active) {
            byte[] request = MessageCodec.encodeStringPair("/meters", "/meters/1");
            currentSet.enqueue(request);
            request = MessageCodec.encodeStringPair("/meters", "/meters/2");
            currentSet.enqueue(request);
            request = MessageCodec.encodeStringPair("/meters", "/meters/3");
            currentSet.enqueue(request);
        } else {
            byte[] request = MessageCodec.encodeStringPair("/meters", "/meters/0");
            currentSet.enqueue(request);
        }
        byte[] heartbeat = MessageCodec.encodeStringPairZeros("/meters", "/meters/5");
        currentSet.enqueue(heartbeat);
    }

    @Override
    public final void selectSet(int index) {
        // The index is stored before the request is queued, so packets decoded from now on take
        // the selected-track path. Passing -1 returns to the full layouts.
        selectedIndex = index;
        byte[] payload = MessageCodec.encodeStringPairInt("/meters", "/meters/6", index);
        currentSet.enqueue(payload);
    }

    @Override
    public final void requestSetOne() {
        byte[] message = MessageCodec.encodeStringPair("/meters", "/meters/1");
        currentSet.enqueue(message);
    }

    @Override
    public final void requestSetFour() {
        byte[] payload = MessageCodec.encodeStringPair("/meters", "/meters/4");
        currentSet.enqueue(payload);
    }

    @Override
    public final void requestSetEleven() {
        byte[] message = MessageCodec.encodeStringPair("/meters", "/meters/11");
        currentSet.enqueue(message);
    }

    @Override
    public final void requestSetFifteen() {
        byte[] message = MessageCodec.encodeStringPair("/meters", "/meters/15");
        currentSet.enqueue(message);
    }

    @Override
    public final void requestSetTwelve() {
        byte[] message = MessageCodec.encodeStringPair("/meters", "/meters/12");
        currentSet.enqueue(message);
    }

    @Override
    public final void requestSetNineFourteen() {
        byte[] message = MessageCodec.encodeStringPair("/meters", "/meters/9");
        currentSet.enqueue(message);
        message = MessageCodec.encodeStringPair("/meters", "/meters/14");
        currentSet.enqueue(message);
    }

    @Override
    public final void reset() {
        PacketSender sender = currentSet;
        // drop every queued packet except the first one
        synchronized (sender.queue) {
            int size = sender.queue.size();
            if (size > 1) {
                sender.queue.subList(1, size).clear();
            }
        }
        // Clearing the selection makes onProperty decode the full layouts again.
        selectedIndex = -1;
    }

    /**
     * Every float layout except set 80 goes through this decibel conversion.
     */
    private static float readScaledFloat(byte[] buf, int index) {
        return DecibelScale.toDecibels(readFloat(buf, index));
    }

    private static float readFloat(byte[] buf, int index) {
        // Builds the float bits from four bytes, low byte first: 00 00 80 3F becomes 0x3F800000,
        // which is 1.0f. Needs index + 3 inside the buffer.
        int value1 = buf[index] & 255;
        int value2 = (buf[index + 1] & 255) << 8;
        int value3 = (buf[index + 2] & 255) << 16;
        int value4 = (buf[index + 3] & 255) << 24;
        int value = value1 | value2 | value3 | value4;
        return Float.intBitsToFloat(value);
    }
}
