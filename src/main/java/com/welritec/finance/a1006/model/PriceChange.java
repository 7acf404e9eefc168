/*
 * Gson target for a JSON object whose up, down and rate keys map to three public string fields.
 */
package com.welritec.finance.a1006.model;

import com.google.gson.annotations.SerializedName;

public class PriceChange {
    
    @SerializedName("up")
    public String upValue;
    
    @SerializedName("down")
    public String downValue;
    
    @SerializedName("rate")
    public String rateValue;
    
}
