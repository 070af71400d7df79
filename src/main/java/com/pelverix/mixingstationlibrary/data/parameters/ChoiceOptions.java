package com.pelverix.mixingstationlibrary.data.parameters;

/**
 * Labels and the values they stand for
 */
public final class ChoiceOptions {
    /**
     * Labels and values are paired by index; the constructor does not check that their lengths
     * match.
     */
    public final String[] labels;
    public final int[] values;

    public ChoiceOptions(String[] labels, int[] values) {
        this.labels = labels;
        this.values = values;
    }
}
