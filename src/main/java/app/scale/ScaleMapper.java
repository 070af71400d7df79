/*
 * Converts between values and normalized 0-to-1 positions; the shown implementations format a
 * position as text and return a null prefix.
 */
package app.scale;

//--------------------- Interface ScaleMapper ---------------------
public interface ScaleMapper {

    float toPosition(float value);

    float fromPosition(float position);

    String formatValue(float value);

    String formatPrefix(float value);
}
