/*
 * Gives an EqBand fourteen type names with their stored indices: the first six are listed in
 * reverse order, so Hi-Cut is 5 and Low-Cut is 0, while the remaining eight names keep indices 6
 * to 13.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;

public final class FilterSlopes extends EqBand {
    public FilterSlopes(String path, ChannelInfo channelInfo, int i) {
        super(path, channelInfo, i);
    }

    @Override // app.eq.bands.EqBand
    public final String[] getNames() {
        return new String[]{"Hi-Cut", "Hi-Shlf", "VEQ", "PEQ", "Low-Shlf", "Low-Cut", "Butterworth 6", "Butterworth 12", "Bessel 12", "Linkwitz 12", "Butterworth 18", "Butterworth 24", "Bessel 24", "Linkwitz 24"};
    }

    @Override // app.eq.bands.EqBand
    public final int[] getIndices() {
        return new int[]{5, 4, 3, 2, 1, 0, 6, 7, 8, 9, 10, 11, 12, 13};
    }
}
