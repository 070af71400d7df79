package app.track;

/**
 * Represents/Encapsulates a data collection holding an array of route instances.
 */
public class RouteList {

	/** An array of {@link TrackRoute} instances. */
	public TrackRoute[] routes;

	/**
	 * Constructs and initializes a new RouteList instance using the given parameters.
	 * @param routes the routes
	 */
	public RouteList(TrackRoute[] routes) {
		// Keeps the caller's array reference, so later changes to it show here.
		this.routes = routes;
	}
	
}
