/*
 * Fills one price label on the VIP screen from a formatted price string; ProductDetailsHandler
 * runs it on the UI thread. mode selects the label: 0 weekly, 1 monthly, 2 value pack, and any
 * other value the discount label. The discount label also gets a strikethrough and a colour span
 * across the whole text. Every branch cuts the string at its first dot before showing it.
 */
package app.filelist;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

public final class PriceTextUpdater implements Runnable {

    public final int mode;

    public final String price;

    public final ProductDetailsHandler handler;

    public PriceTextUpdater(ProductDetailsHandler productDetailsHandler, String str, int mode) {
        this.mode = mode;
        this.handler = productDetailsHandler;
        this.price = str;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String str = this.price;
        ProductDetailsHandler productDetailsHandler = this.handler;
        switch (mode) {
            case 0:
                // String.valueOf turns a null price into "null". Everything from the first dot
                // onward is dropped, so "$4.99" shows as "$4" and "1,200.00" as "1,200". A price
                // without a dot is kept whole, so a comma decimal such as "4,99" is shown
                // unchanged.
                String string = String.valueOf(str);
                int iIndexOf = string.indexOf(".");
                if (iIndexOf != -1) {
                    string = string.substring(0, iIndexOf);
                }
                SpannableString spannableString = new SpannableString(string);
                productDetailsHandler.activity.binding.weeklyPrice.setText(spannableString);
                return;
            case 1:
                String string2 = String.valueOf(str);
                int iIndexOf2 = string2.indexOf(".");
                if (iIndexOf2 != -1) {
                    string2 = string2.substring(0, iIndexOf2);
                }
                SpannableString spannableString2 = new SpannableString(string2);
                productDetailsHandler.activity.binding.monthlyPrice.setText(spannableString2);
                return;
            case 2:
                String string3 = String.valueOf(str);
                int iIndexOf3 = string3.indexOf(".");
                if (iIndexOf3 != -1) {
                    string3 = string3.substring(0, iIndexOf3);
                }
                SpannableString spannableString3 = new SpannableString(string3);
                productDetailsHandler.activity.binding.valuePackPrice.setText(spannableString3);
                return;
            default:
                String string4 = String.valueOf(str);
                int iIndexOf4 = string4.indexOf(".");
                if (iIndexOf4 != -1) {
                    string4 = string4.substring(0, iIndexOf4);
                }
                SpannableString spannableString4 = new SpannableString(string4);
                // Both spans run from index 0 to the length of the already cut string, so the
                // discount label is struck through and recoloured from its first character to its
                // last.
                spannableString4.setSpan(new StrikethroughSpan(), 0, spannableString4.length(), 33);
                spannableString4.setSpan(new ForegroundColorSpan(-65536), 0, spannableString4.length(), 33);
                productDetailsHandler.activity.binding.discountPrice.setText(spannableString4);
                return;
        }
    }
}
