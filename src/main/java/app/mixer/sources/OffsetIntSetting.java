/*
 * An integer setting whose stored value may carry an offset of 98; the inverted flag says whether
 * it does, and getValue removes the offset again when it is set. A write with a null source sets
 * the flag from the raw value. Any other write adds or removes 98 so the stored value agrees with
 * the current flag.
 */
package app.mixer.sources;

import app.graph.serial.Serializer;
import app.model.BaseNode;
import app.model.NodeHandler;

public final class OffsetIntSetting extends BaseNode
{
    boolean inverted = false;

    @Override
    public final void setValue(Object value, Object source)
    {
        this.setOffsetValue((Integer)value, source);
    }

    @Override
    public final Object getValue()
    {
        if (this.inverted)
            return (Integer)this.value - 98;

        return (Integer)this.value;
    }

    public OffsetIntSetting(Serializer handler, NodeHandler model, String key, Integer value)
    {
        super(handler, model, key, value);
    }

    @Override
    public final byte[] getBytes()
    {
        // Serializes the stored value, offset included.
        return this.serializer.serializeWith(this, this.value);
    }

    final void setOffsetValue(Integer value, Object source)
    {
        if (source == null)
        {
            // E.g. a raw 100 sets inverted, and getValue then reports 2; a raw 5 clears it, and
            // getValue reports 5.
            this.inverted = (value >= 98);
            super.setValue(value, null);
            return;
        }

        // With inverted set, 3 is stored as 101; with it clear, 101 is stored as 3.
        if (this.inverted)
        {
            if (value < 98)
                super.setValue(value + 98, this);
            else
                super.setValue(value, this);
        }
        else
        {
            if (value >= 98)
                super.setValue(value - 98, this);
            else
                super.setValue(value, this);
        }
    }
}
