/*
 * Mutable label text with visible and locked flags, both starting false.
 */
package app.mixer.label;

public final class LabelFlags {
    public String text;
    public boolean visible;
    public boolean locked;

    public LabelFlags(String text) {
        this.text = text;
    }
}
