package app.text.filter;

/**
 * Stands in for the missing name character filter (also imported as TextCharFilter,
 * CharValidator, CharacterValidator, TextValidator and DefaultFilter). Names travel as OSC
 * strings and come back quoted in node replies, so it accepts printable ASCII but the quote and
 * the backslash. Length is limited separately (MaxLengthFilter).
 */
public final class NameCharFilter implements CharFilter {
    @Override
    public final boolean accept(CharSequence charSequence, char ch) {
        return ch >= ' ' && ch <= '~' && ch != '"' && ch != '\\';
    }
}
