/*
 * Dropdown that offers every integer from minValue to maxValue inclusive and shows the bound
 * node's Integer value as its label. The item list is rebuilt in the constructor and whenever
 * setMaxValue changes the upper bound. Every binding route ends in setModel, which subscribes to
 * the node and shows its current value.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;

public final class IntRangeSurface extends DropdownSelectorView {

    private int minValue;
    private int maxValue;

    /**
     * Creates a new instance
     *
     * @param surface  surface
     * @param title    title
     * @param minValue min value
     * @param maxValue max value
     */
    public IntRangeSurface(BaseSurface surface, String title, int minValue, int maxValue) {
        super(surface);
        this.title = title;
        this.minValue = minValue;
        this.maxValue = maxValue;

        buildOptions();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;

        buildOptions();
    }

    @Override
    public void selectItem(Integer item, Object sender, Object extra) {
        // Shows the number even if it falls outside the current range; a null item shows as the
        // text null.
        this.setLabel("" + item);
    }

    @Override
    public void setModelAndItems(BaseNode model, String[] items) {
        // The items argument is ignored; options come only from the min and max range.
        this.setModel(model);
    }

    @Override
    public void bindModel(BaseNode model, String[] items, boolean clearItems) {
        this.setModel(model);
    }

    public void bind(BaseNode model) {
        setModel(model);
    }

    @Override
    public void setModel(BaseNode model) {
        this.model = model;
        // A null model throws here, and the node must hold an Integer or the cast below fails.
        model.addListener(this, true);
        this.selectItem((Integer) model.getValue(), null, null);
    }


    private void buildOptions() {
        // The length is max - min + 1. For example, min 1 and max 4 give items "1".."4" and
        // indexMap [1,2,3,4]. Max equal to min - 1 gives an empty list, and anything lower throws
        // NegativeArraySizeException.
        String[] items = new String[this.maxValue - this.minValue + 1];
        int[] indexMap = new int[items.length];
        int k = 0;
        for (int i = this.minValue; i <= this.maxValue; i++) {
            items[k] = String.valueOf(i);
            indexMap[k] = i;
            k++;
        }
        super.items = items;
        super.indexMap = indexMap;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.selectItem((Integer) value, sender, node);
    }
}
