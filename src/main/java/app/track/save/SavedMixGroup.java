package app.track.save;

import app.mixer.mix.ChannelBinding;

/**
 * A mix group as stored by the older save format: its name, color and channel bindings. A null
 * bindings array means the group has no channels.
 */
public final class SavedMixGroup {

	public String name;

	public int color;

	public ChannelBinding[] bindings;

}
