/*
 * Holds alpha = 1/window and keepRatio = 1 - alpha, so window 4 gives 0.25 and 0.75.
 */
package app.util.filter;

public final class SmoothingFactor {
    
    public float alpha;
    public float keepRatio;
    public float level;
    
    public SmoothingFactor() {
        setWindow(1);
    }
    
    public final void setWindow(int windowSize) {
        alpha = 1.0f / windowSize;
        keepRatio = 1.0f - alpha;
    }
    
}
