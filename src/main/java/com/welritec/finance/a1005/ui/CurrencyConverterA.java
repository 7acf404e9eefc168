package com.welritec.finance.a1005.ui;

import android.app.Activity;

/**
 * The currency converter; this code holds no more of it than its screen and title.
 */
public class CurrencyConverterA extends Activity {
}
