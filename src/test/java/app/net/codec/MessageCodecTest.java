package app.net.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageCodecTest {

    private static Property decode(byte[] data) {
        Property p = new Property();
        new MessageCodec().decode(data, p);
        return p;
    }

    @Test
    public void encodedMessagesDecodeToTheSameProperty() {
        Property f = decode(MessageCodec.encodeStringFloat("/ch/01/mix/fader", 0.75f));
        assertEquals("/ch/01/mix/fader", f.name);
        assertEquals(Property.TYPE_FLOAT, f.type);
        assertEquals(0.75f, (Float) f.value, 0f);

        Property i = decode(MessageCodec.encodeStringInt("/ch/01/mix/on", 1));
        assertEquals("/ch/01/mix/on", i.name);
        assertEquals(Property.TYPE_INT, i.type);
        assertEquals(1, i.value);

        Property s = decode(MessageCodec.encodeStringPair("/node", "ch/01/config"));
        assertEquals("/node", s.name);
        assertEquals(Property.TYPE_STRING, s.type);
        assertEquals("ch/01/config", s.value);
    }

    @Test
    public void stringsArePaddedToFourBytes() {
        byte[] data = MessageCodec.encodeString("/info");
        assertEquals(0, data.length % 4);
        assertEquals(0, data[5]);
    }
}
