/*
 * Boolean view of an OffsetIntSetting's inverted flag. Setting it from outside changes the flag
 * and rewrites the stored value to match. Changes on the target come back through onChange, which
 * copies the flag into this node.
 */
package app.mixer.sources;

import app.model.BaseNode;
import app.model.ValueListener;

public final class ToggleSetting extends BaseNode implements ValueListener
{
    private final OffsetIntSetting target;

    @Override
    public final void setValue(Object value, Object source)
    {
        this.applyValue((Boolean)value, source);
    }

    @Override
    public final void onChange(Object value, Object sender, Object node)
    {
        this.applyValue(this.target.inverted, this);
    }

    public ToggleSetting(OffsetIntSetting target)
    {
        super(null, null, null, false);
        this.target = target;
        target.addListener(this, false);
    }

    private void applyValue(Boolean value, Object source)
    {
        super.setValue(value, source);
        // Skipped for writes coming from onChange, which only copy the flag back.
        if (source != this)
        {
            this.target.inverted = value;
            // Passing the target as a non-null source makes the stored value gain or lose 98 to
            // match the new flag; e.g. 5 becomes 103 when the flag turns on.
            this.target.setOffsetValue((Integer)this.target.value, this.target);
        }
    }
}
