/*
 * Per-character test of c against the current text in sequence.
 */
package app.text.filter;

public interface CharFilter {
    boolean accept(CharSequence sequence, char c);
}
