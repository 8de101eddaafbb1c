package util;

/**
 * Option letters: index 0 is "A", 1 is "B" and so on.
 */
public class OptionUtils {

    public static String indexToLetter(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
