/*
 * Mapping contract with a block form that writes into a float array and two single-index forms.
 */
package app.mixer.node;

import app.audio.eq.FilterResponse;
import app.scale.ScaleSet;

public interface Mapper {
    boolean mapBlock(FilterResponse filterResponse, ScaleSet scaleSet, float[] values, int i);

    float mapIndex(int i);

    float mapValue(ScaleSet scaleSet, int i);
}
