/*
 * The constructor fills frequencies, and for each band it fills the base Scale's position for that
 * frequency (kept in gains). Each response method then only reads these arrays and writes one dB
 * value per band into the caller's out array, which needs at least bandCount entries. computeCurve
 * evaluates a bell that reaches gainDb at the center frequency and returns toward 0 dB away from
 * it. The other methods evaluate -10·log10(1 + (f/fc)^(2n)), with fc read from a Scale position
 * and the exponent n picked by slope. The low-pass variants mirror the position and fill out from
 * the highest band down.
 */
package app.audio.eq;

import app.scale.Scale;

// Computes filter magnitude responses at each band of a log-spaced scale
// with `resolution` bands per decade, running from 20 Hz to 20 kHz.
public final class FilterResponse {
    public final float[] frequencies;
    private final Scale model;
    public final int bandCount;
    public final float[] gains;
    public final Scale secondModel;

    public FilterResponse(int resolution, Scale base, Scale second) {
        model = base;
        secondModel = second;
        // Math.log10 returns exactly 3 for 1000, so there are 3·resolution + 1 bands and both ends
        // are included; for example, resolution 10 gives 31 bands.
        bandCount = (int)Math.floor(Math.log10(1000.0)* resolution) + 1;
        frequencies = new float[bandCount];
        gains = new float[bandCount];
        for(int i=0; i < bandCount; i++) {
            // Band i sits at 20·10^(i/resolution) Hz; with resolution 10, i = 0 is 20 Hz, i = 10
            // is 200 Hz and i = 30 is 20000 Hz.
            frequencies[i] = (float)(20.0* Math.pow(10.0, i/ (double) resolution));
            // Stores each band's position on the base scale.
            gains[i] = base.toPosition(frequencies[i]);
        }
    }

    /**
     * Writes 10·log10(((w1²−w2²)² + A·w1²w2²/Q²) / ((w1²−w2²)² + w1²w2²/(Q²·A))) per band, where A
     * = 10^(gainDb/20) and Q = q·qScale. At the center band the difference term vanishes and the
     * value is exactly gainDb, for example +6 dB. Far above or below the center the difference
     * term dominates and the value approaches 0 dB.
     */
    public final void computeCurve(float centerFrequency, float gainDb, float q, float[] out, double qScale) {
        // Multiplying by 2π turns hertz into angular frequency; only squared values are used
        // afterwards.
        double omega1 = 6.283185307179586* centerFrequency;
        double w1sq = omega1* omega1;
        // Squaring 10^(gainDb/40) gives A = 10^(gainDb/20), the linear amplitude for gainDb.
        double sqrtGain = Math.pow(10.0, gainDb/ 40.0F);
        double gainSq = sqrtGain* sqrtGain;
        double Qsq = Math.pow(q* qScale, 2.0);
        for(int idx=0; idx < bandCount; idx++) {
            double omega2 = 6.283185307179586* frequencies[idx];
            double w2sq = omega2* omega2;
            double deltaW = w1sq - w2sq;
            double deltaWsq = deltaW* deltaW;
            double numerator = gainSq* w1sq;
            double term = numerator* w2sq;
            double qTerm = term/ Qsq;
            double sum = deltaWsq + qTerm;
            double ratioDen = w2sq* w1sq/ (Qsq* gainSq) + deltaWsq;
            double quotient = sum/ ratioDen;
            double sqrtVal = Math.sqrt(quotient);
            double dB = Math.log10(sqrtVal);
            out[idx] = (float)(dB* 20.0);
        }
    }

    // Writes the high-pass magnitude response in dB at each entry of
    // #frequencies into out. The cutoff is taken at the given position on
    // the #model scale; slope is one of 6, 12, 18 or 24.
    public final void highPassMagnitude(float position, float[] out, int slope) {
        float fc = model.fromPosition(position);
        float n = 0.0F;
        // Any slope not listed leaves n at 0, so the power is always 1 and every band gets
        // -10·log10(2) ≈ -3.01 dB.
        switch (slope) {
            case 6:
                n = 1.1111856F;
                break;
            case 12:
                n = 2.3573925F;
                break;
            case 18:
                n = 3.6129518F;
                break;
            case 24:
                n = 4.1923313F;
                break;
        }
        for(int idx=0; idx < bandCount; idx++) {
            float f = frequencies[idx];
            double fRatio = f/ fc;
            double exponent = 2.0F* n;
            // The result is -3.01 dB where f equals fc. With slope 12 at f = 2·fc, 2^4.715 ≈ 26.3
            // gives about -14.4 dB, and bands far below fc stay near 0 dB.
            double term = Math.pow(fRatio, exponent);
            double sum = 1.0 + term;
            double log = Math.log10(sum);
            out[idx] = (float)(-10.0 * log);
        }
    }

    // Low-pass counterpart of #highPassMagnitude: the cutoff is taken at the
    // mirrored position and the output is written in reversed frequency order.
    public final void lowPassMagnitude(float position, float[] out, int slope) {
        // The cutoff is read at the mirrored position; for example, position 0.25 reads the model
        // at 0.75.
        float fc = model.fromPosition(1.0F - position);
        float n = 0.0F;
        switch (slope) {
            case 6:
                n = 1.1111856F;
                break;
            case 12:
                n = 2.3573925F;
                break;
            case 18:
                n = 3.6129518F;
                break;
            case 24:
                n = 4.1923313F;
                break;
        }
        for (int i = 0; i < bandCount; i++) {
            // out[i] takes band bandCount − 1 − i, so out[0] holds the 20 kHz band and the last
            // entry holds the 20 Hz band.
            int mirrored = bandCount - i - 1;
            double fRatio = frequencies[mirrored] / fc;
            double powered = 2.0F * n;
            double ratioPow = Math.pow(fRatio, powered);
            double sum = 1.0 + ratioPow;
            double log = Math.log10(sum);
            out[i] = (float)(-10.0 * log);
        }
    }

    // Like #highPassMagnitude, with the cutoff position moved down by a fixed
    // offset; only slopes 12 and 24 are supported.
    public final void highPassShifted(float position, float[] out, int slope) {
        float alpha = 0.03718768F;
        Scale scale = model;
        // Subtracting the offset reads the scale at a smaller position than highPassMagnitude
        // would for the same input.
        float shifted = position - alpha;
        float fc = scale.fromPosition(shifted);
        float n = 0.0F;
        // Slopes 6 and 18, like any other value, fall through with n = 0 and give a flat -3.01 dB.
        switch (slope) {
            case 12:
                n = 2.3573925F;
                break;
            case 24:
                n = 4.1923313F;
                break;
        }
        for (int i = 0; i < bandCount; i++) {
            double fRatio = frequencies[i] / fc;
            double nTimes2 = 2.0F * n;
            double y = Math.pow(fRatio, nTimes2);
            double sum = 1.0 + y;
            double log10 = Math.log10(sum);
            out[i] = (float)(-10.0 * log10);
        }
    }

    // Like #lowPassMagnitude, with the mirrored cutoff position moved up by
    // a fixed offset; only slopes 12 and 24 are supported.
    public final void lowPassShifted(float position, float[] out, int slope) {
        float offset = 0.03718768F;
        // Adding the offset after mirroring moves the read position up by the amount the high-pass
        // variant moves it down.
        float fc = model.fromPosition(1.0F - position + offset);
        float n = 0.0F;
        switch (slope) {
            case 12:
                n = 2.3573925F;
                break;
            case 24:
                n = 4.1923313F;
                break;
        }
        for(int i=0; i < bandCount; i++) {
            int mirrored = bandCount - i - 1;
            double fRatio = frequencies[mirrored]/ fc;
            double ratioPow = Math.pow(fRatio, 2.0F * n);
            double sum = 1.0 + ratioPow;
            double log10 = Math.log10(sum);
            out[i] = (float)(-10.0* log10);
        }
    }

    // Same as #highPassShifted, using the given scale for the cutoff.
    public final void highPassWithModel(Scale scale, float position, float[] out, int slope) {
        float fc = scale.fromPosition(position - 0.03718768F);
        float n = 0.0F;
        switch (slope) {
            case 12:
                n = 2.3573925F;
                break;
            case 24:
                n = 4.1923313F;
                break;
        }
        for(int i =0; i < bandCount; i++) {
            float f = frequencies[i];
            double fRatio = f/ fc;
            double exponent = 2.0F* n;
            double term = Math.pow(fRatio, exponent);
            double innerSum = 1.0 + term;
            double log10 = Math.log10(innerSum);
            out[i] = (float)(-10.0 * log10);
        }
    }

    // Same as #lowPassShifted, using the given scale for the cutoff.
    public final void lowPassWithModel(Scale scale, float position, float[] out, int slope) {
        float shift = 0.03718768F;
        float fc = scale.fromPosition(1.0F - position + shift);
        float n = 0.0F;
        switch (slope) {
            case 12:
                n = 2.3573925F;
                break;
            case 24:
                n = 4.1923313F;
                break;
        }
        for(int i=0; i < bandCount; i++) {
            int frIdx = bandCount - i - 1;
            double fRatio = frequencies[frIdx]/ fc;
            double exponent = 2.0F * n;
            double denom = Math.pow(fRatio, exponent);
            double logInput = 1.0 + denom;
            double result = Math.log10(logInput);
            out[i] = (float)(-10.0* result);
        }
    }
}
