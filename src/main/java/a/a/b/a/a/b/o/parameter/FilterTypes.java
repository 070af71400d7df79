/*
 * Holds the ordered list of filter type codes and maps a code back to its index in that list.
 */
package a.a.b.a.a.b.o.parameter;

public final class FilterTypes {

        public final static String[] typeNames = { "LCut", "LShv", "PEQ", "VEQ",
                        "HShv", "HCut", "BU6", "BU12", "BS12", "LR12", "BU18",
                        "BU24", "BS24", "LR24" };

        public static int indexOfType(String name) {
                for (int i = 0; i < typeNames.length; i++) {
                        if (name.equals(typeNames[i])) {
                                return i;
                        }
                }
                // Any unknown name falls back to index 0, the same as "LCut"; a null name throws
                // NullPointerException on the first equals call.
                return 0;
        }

}
