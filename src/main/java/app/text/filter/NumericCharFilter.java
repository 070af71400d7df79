/*
 * Accepts only ASCII digits, '.' and ',', ignoring the current text.
 */
package app.text.filter;

public final class NumericCharFilter implements CharFilter {
    @Override
    public final boolean accept(CharSequence charSequence, char ch) {
        return (ch >= '0' && ch <= '9') || ch == '.' || ch == ',';
    }
}
