/*
 * Fixed ring of 100 float samples in which index marks the newest one.
 */
package app.util;

public final class FloatRingBuffer {
    
    public int index;
    public float[] samples = new float[100];
    
    public FloatRingBuffer() {
        
    }
    
    public FloatRingBuffer(byte marker) {
        this();
        // the argument only selects this overload; every sample starts at 1
        for (int i = 0; i < samples.length; i++) {
            samples[i] = 1.0F;
        }
    }
    
    public final void add(float sample) {
        // index advances before the write, so the first add fills slot 1, and slot 0 is written
        // only after wrapping from 99.
        if (index + 1 == samples.length) {
            index = 0;
        } else {
            index++;
        }
        samples[index] = sample;
    }

}
