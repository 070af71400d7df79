package app.track;

import app.ui.ArgbColor;

/**
 * A single named route with a source and a target. 
 */
public final class TrackRoute {
	
	/** The route name. */
	public String name;
	
	/** The route source. */
	public final ArgbColor source;
	
	/** The route target. */
	public final ArgbColor target;
	
	/** Constructs and initializes a route instance using the given parameters. */
	public TrackRoute(String name, ArgbColor source, ArgbColor target) {
		// Only the name can be changed later; source and target are fixed.
		this.name = name;
		this.source = source;
		this.target = target;
	}

}
