package app.track.slot;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.Group;
import app.mixer.node.Mapping;
import app.mixer.node.MixNode;
import app.mixer.node.NodeBase;
import app.mixer.node.ParamSource;
import app.mixer.node.Port;
import app.mixer.node.PortSet;
import app.mixer.node.ProcessorNode;
import app.mixer.node.Toggle;
import app.mixer.node.ValueNode;
import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.network.session.SessionListener;
import app.track.TrackContainer;

/**
 * Base class for tracks. The nodes of a track are created by the abstract 
 * factory methods from a {@link ChannelInfo}.
 */
public abstract class Track {

	/** The source node of this track; its control provides the track name. */
	public NodeBase source;
	
	/** Meta port. */
	public Port meta;
	
	/** Per-track metering node. */
	public Mapping peak;
		
	/** Track fader. */
	public ValueNode fader;

	/** Track panner. */
	public ProcessorNode panner;
	
	/** Effects group. */
	public Group effects;
	
	/** Input router. Left null by the constructor. */
	public ParamSource router;

	/** Gate node. */
	public MixNode gate;

	/** Limiter node. */
	public Toggle limiter;

	/** Solo node, switched off by the container's clearSolo. */
	public BaseNode slotConf;

	/** Equalizer section. */
	public PortSet eq;
	
	/** Input node; set to 0 if a router and effects exist and no input is set. */
	public BaseNode input;

	/** Node of the EQ page's gain toggle; no X32 strip creates one, so it stays null there. */
	public BaseNode gain;

	/** Peak-Hold node. */
	public BoundedValueHolder meters = new BoundedValueHolder();
	/** Low-Peak-Hold node. */
	public BoundedValueHolder postFader = new BoundedValueHolder();

	/** 
	 * Auxiliary properties, created only if {@link TrackInfo#muted} is set.
	 */
	public BoundedValueHolder auxA;
	/**
	 * Always set together with auxA.
	 */
	public BoundedValueHolder auxB;
	
	/** 
	 * Track identifiers. 
	 */
	public TrackInfo voice;
	
	/**
	 * Creates the nodes of this track from a {@link ChannelInfo} built of the given arguments.
	 * @param sids the track container.
	 * @param portRef the port index; also used to get the name by {@link #nameOf(int)}.
	 * @param index the index passed to the channel info.
	 * @param ear the session listener.
	 * @param makeNewSource passed to the channel info.
	 */
	public Track(TrackContainer sids, final int portRef, int index, SessionListener ear, boolean makeNewSource) {
		// nameOf and every create method below run inside this constructor, before subclass field
		// initializers, so overrides must not rely on subclass fields.
		ChannelInfo info = new ChannelInfo(sids, portRef, nameOf(portRef), index, ear, makeNewSource);
		// Created first because voice.muted is read at the end, so createRoute must not return
		// null.
		this.voice = createRoute(info);
		this.source = createSource(info);
		this.meta = createMeta(info);
		this.peak = createPeak(info);
		this.fader = createFader(info);
		this.panner = createPanner(info);
		this.effects = createEffects(info);
		this.router = null;
		this.gate = createGate(info);
		this.limiter = createLimiter(info);
		// This is the solo node that clearSolo switches off; a null result is skipped there.
		this.slotConf = createSendSlot(info);
		this.eq = createEq(info);
		if (router != null && effects != null && input == null) {
			int portAbs = 0;
			input = BaseNode.of(portAbs);			
		}
		// Without the muted flag, auxA and auxB stay null, so readers must check them.
		if (voice.muted) {
			auxA = new BoundedValueHolder();
			auxB = new BoundedValueHolder();
		}
	}

	/**
	 * Constructs an empty Track instance.
	 */
	public Track() {
		// empty body
	}

	/**
	 * The muted flag of its result decides whether the auxiliary holders are created.
	 */
	protected abstract TrackInfo createRoute(ChannelInfo cfg);
	
	public abstract ParamSource createRoute(TrackContainer sids);

	protected abstract String nameOf(final int port);
	
	protected abstract Mapping createPeak(ChannelInfo sids);

	protected abstract NodeBase createSource(ChannelInfo info);
	
	protected abstract ValueNode createFader(ChannelInfo info);
	
	protected abstract ProcessorNode createPanner(ChannelInfo info);
	
	protected abstract Group createEffects(ChannelInfo info);
	
	protected abstract MixNode createGate(ChannelInfo info);
	
	public abstract boolean isReady();
	
	protected abstract Toggle createLimiter(ChannelInfo info);
	
	protected abstract Port createMeta(ChannelInfo info);
	
	protected abstract PortSet createEq(ChannelInfo info);

	/**
	 * May return null; the track then has no solo node to clear.
	 */
	protected abstract BaseNode createSendSlot(ChannelInfo info);
	
	/**
	 * Returns true if the peak node and its port are set, false otherwise.
	 */
	public final boolean hasPeak() {
		// A peak node without a port counts as absent.
		return peak != null && peak.frequency != null;
	}

	/**
	 * Returns true if the fader property of the current track is not null, false otherwise.
	 */
	public final boolean hasFader() {
		return fader != null;
	}

	/**
	 * Returns true if the effects property of the current track is not null, false otherwise.
	 */
	public final boolean hasEffects() {
		return effects != null;
	}

	/**
	 * Returns true if the gain property of the current track is not null, false otherwise.
	 */
	public final boolean hasGain() {
		return gain != null;
	}

	/**
	 * Returns true if the panner property of the current track is not null, false otherwise.
	 */
	public final boolean hasPanner() {
		return this.panner != null;
	}
	
	/**
	 * Returns true if the gate of the current track has a fader, false otherwise.
	 */
	public final boolean hasGate() {
		// A missing gate, or a gate whose fader is null, counts as absent.
		return this.gate != null && this.gate.fader != null;
	}
	
	/** 
	 * Returns the display name of the source node (its value, or its label while empty), or "-" if
	 * there is no source.
	 */
	@Override
	public String toString() {
		// A set source must have a non-null control.
		return source != null ? source.control.getDisplayName() : "-";
	}
	
}
