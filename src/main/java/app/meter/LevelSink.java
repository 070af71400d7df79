package app.meter;

import app.model.ValueListener;

final class LevelSink
implements ValueListener
{
// Private Instance Fields

        final LevelTracker owner;

// Constructors

        LevelSink(LevelTracker owner) {
                super();
                this.owner = owner;
        }

/*

        Handle value changes.

*/

        @Override
        public final void onChange(Object value, Object sender, Object node) {
                // The new weight is read from value, which must be a Float.
                setSlopeWeight((Float)value);
        }

/*

        Update the owner's slope weight.

*/

        public final void setSlopeWeight(Float value) {
                // A null value throws NullPointerException on unboxing.
                owner.slopeWeight = value.floatValue();
        }
}
