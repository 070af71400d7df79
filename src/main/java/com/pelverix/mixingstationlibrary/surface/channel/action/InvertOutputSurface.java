/*
 * Picks a parameter for a ValueAction: a section from ParameterTable.sectionNames, a value from
 * that section's labels, and an invert toggle. Changing the section index reloads the value labels
 * and resets the value index to 0 through onChange. The constructor restores a stored path by
 * parsing it into a section and an index. On detach the toggle goes to setInverted and the path is
 * rebuilt with ParameterTable.getKey, so the action changes only then.
 */
package com.pelverix.mixingstationlibrary.surface.channel.action;

import app.model.BaseNode;
import app.model.ValueListener;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.data.action.types.ValueAction;
import com.pelverix.mixingstationlibrary.data.channel.ChannelState;
import com.pelverix.mixingstationlibrary.data.channel.ParameterTable;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.lists.MeterBankPanel;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;

/**
 * Allows to assign a parameter to a action
 */
final class InvertOutputSurface extends BaseWidget implements ValueListener {

    private final ValueAction channel;

    private final MeterBankPanel group;
    private final ToggleSurface invertCheckBox;

    private final BaseNode groupIndex;
    private final BaseNode valueIndex;
    private final BaseNode invertFlag;

    /**
     * Constructor
     */
    InvertOutputSurface(BaseSurface surface, ValueAction channel) {
        super(surface, true, false);
        this.group = new MeterBankPanel(this.surface);
        this.invertCheckBox = new ToggleSurface(this.surface, "Invert output");
        this.groupIndex = BaseNode.create(0);
        this.valueIndex = BaseNode.create(0);
        this.invertFlag = BaseNode.create(false);

        // Registered before any value is restored, so any later section change reloads the value
        // column.
        this.groupIndex.addListener(this, false);

        this.channel = channel;

        this.group.setCount(2, new String[]{"Group", "Value"});
        this.group.setMeterItems(0, ParameterTable.sectionNames);
        this.group.setMeterValue(0, this.groupIndex);
        this.group.setMeterValue(1, this.valueIndex);

        this.invertCheckBox.attachState(this.invertFlag, true, true);

        this.invertFlag.setValue(channel.isInverted(), true);

        // With a stored path, labels are first built for section 0 and the parsed indices are then
        // applied. The section is set before the value, so any reload it triggers, which zeroes
        // the value index, happens before the parsed index is restored. If parse returns null,
        // both indices stay 0.
        String path = channel.path;
        if (path != null) {
            this.refreshValue();
            ChannelState state = ParameterTable.parse(null, null, path, -1);
            if (state != null) {
                this.groupIndex.setValue(state.id, null);
                this.valueIndex.setValue(state.index, null);
            }
        } else {
            // Init labels
            this.groupIndex.getValue();
            this.refreshValue();
        }
    }

    private void refreshValue() {
        // Labels follow the current section index. The value index is set back to 0 because an old
        // index may not exist in the new list.
        this.group.setMeterItems(1, ParameterTable.getLabels(((Integer) this.groupIndex.getValue()).intValue()));
        this.valueIndex.setValue(0, null);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        this.refreshValue();
    }

    @Override
    public final void onDetach() {
        this.channel.setInverted(((Boolean) this.invertFlag.getValue()).booleanValue());
        // Both indices are read as they stand, so a path is written even when the constructor had
        // none.
        this.channel.path = ParameterTable.getKey(((Integer) this.groupIndex.getValue()).intValue(),
                ((Integer) this.valueIndex.getValue()).intValue());
        this.group.onDetach();
    }

    @Override
    public final void draw(Canvas canvas) {
        this.invertCheckBox.draw(canvas);
        this.group.draw(canvas);
    }

    @Override
    protected final void onLayoutChanged() {
        float x = this.left;
        float y = this.top;
        // The grid takes two of three columns and the checkbox the third. With width 320 and
        // margin 10 a column is 100, so the grid spans x..x+200 and the checkbox starts at x+210.
        float width = (this.width - Dimens.margin * 2) / 3F;
        this.group.layout(x, y, width * 2, this.height);
        this.invertCheckBox.layout(x + (Dimens.margin + width * 2), y + Dimens.dropDownMargin, width, Dimens.rowHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.invertCheckBox.onTouchEvent(event);
        this.group.onTouchEvent(event);
        return false;
    }

    @Override
    public final boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public final void onDrag(float x, float y) {

    }

    @Override
    public final void onUp(float x, float y) {

    }
}
