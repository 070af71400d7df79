package app.effect.preset;

import app.grid.Row;
import app.scale.config.ScaleConfig;

public final
class ChannelPreset
extends Row
{
	/// Values ///

	public final int mode;

	/// Constructor ///

	/**
	 * Preset with 32 gain controls of -15 to 15 dB.
	 * A {@code mode} of {@code 2} makes {@link #isFlagged()} true.
	 *
	 * @param mode type of the preset.
	 * @param name name of the preset.
	 */
	public
	ChannelPreset(int mode, String name)
	{
		super(name);
		this.mode = mode;

		scaleConfigs = new ScaleConfig[32];
		for (int i = 0;  i < scaleConfigs.length;  i++)
		{scaleConfigs[i] = new ScaleConfig("", -15f, 15f, 0.5f, false, false, " dB", 1);}
	}

	/// Methods ///

	@Override
	public final boolean
	isFlagged()
	{
		return mode == 2;
	}

	@Override
	public final boolean
	isLocked()
	{
		return true;
	}

	@Override
	public final void
	setActive(boolean active0)
	{
		// Sets a block of 32 cells to 0.5, the second block when flagged and active; stops when interrupted.
		int start, i;
		// When flagged and active this writes cells 32–63, so cellStates then needs at least 64
		// entries; otherwise it writes 0–31.
		i = start = (isFlagged() && active0) ? 32:0;
		for ( ; i < start+32;  i++)
		{
			try
			{
				cellStates[i].setValue(Float.valueOf(0.5f), this);
				// A full block takes at least 160 ms; catching the interrupt also clears the
				// thread's interrupt status.
				Thread.sleep(5L);
			}
			catch (InterruptedException ie)
			{break;}
		}
	}
}
