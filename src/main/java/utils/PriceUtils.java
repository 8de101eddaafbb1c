package utils;

import java.text.DecimalFormat;

/**
 * Formats a price in yuan, e.g. 98.0 as "￥98" and 19.9 as "￥19.9".
 */
public class PriceUtils {

    public static String formatPrice(double price) {
        return "￥" + new DecimalFormat("0.##").format(price);
    }
}
