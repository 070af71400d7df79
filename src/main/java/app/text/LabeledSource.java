package app.text;

public abstract class LabeledSource implements SourceFactory {
    public final String label;

    /**
     * The label is fixed at construction. Subclasses implement every SourceFactory method.
     */
    public LabeledSource(String label) {
        this.label = label;
    }
}
