/*
 * Abstract setting whose subclasses define value and option checks plus a key and a title.
 */
package app.option;

public abstract class SettingNode {

    public abstract boolean accepts(int value);

    public abstract boolean hasOption(String value);

    public abstract boolean hasOptionIn(String name, int[] values);

    public abstract String getKey();

    public abstract String getTitle();
}
