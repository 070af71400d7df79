/*
 * Accepts any character while the current text holds fewer than 12 characters.
 */
package app.text.filter;

public final class MaxLengthFilter implements CharFilter {
    public final int maxLength;
    public MaxLengthFilter() {
        maxLength = 12;
    }
    @Override
    public final boolean accept(CharSequence charSequence, char ch) {
        return charSequence.length() < maxLength;
    }
}
