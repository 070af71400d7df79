/*
 * Listener that ignores what changed and only calls MuteSettings.updateMutes on its owner.
 */
package app.mixer.settings;

import app.model.ValueListener;

final class MuteRelay implements ValueListener
{
    final MuteSettings owner;

    MuteRelay(MuteSettings owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onChange(Object value, Object sender, Object node)
    {
        this.owner.updateMutes();
    }
}
