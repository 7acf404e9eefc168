/*
 * Screen for oil quotes, whose public static mode is shared by every instance.
 */
package com.welritec.finance.a1006.quote;

import android.app.Activity;

/**
 * The oil quotes; this code holds no more of it than its screen, its title and the mode it is
 * opened in.
 */
public class OilQuoteActivity extends Activity {
    public static String mode;
}
