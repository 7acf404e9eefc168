/*
 * Serializable settings for price alerts on one instrument: a price to break above, a price to
 * break below and a change in per mille, each with its own on/off flag. The values stay strings
 * that nothing here parses or checks, and each flag is false until its setter runs.
 */
package com.welritec.finance.a1006.model;

import java.io.Serializable;

public class AlertPrice implements Serializable {
    /**
     * Read back through getExchange; there is no getKey.
     */
    private String key;
    private String code;
    private String name;
    /**
     * Read back through getDecimal.
     */
    private String df;
    private String alertAbove;// 上破预警价
    private boolean alertAboveState;// 上破预警状态
    private String alertBelow;// 下破预警价
    private boolean alertBelowState;// 下破预警状态
    /**
     * Written by setReachPrice; its flag alertChange100State is written by setReachEnabled.
     */
    private String alertChange100;// 波幅预警千分比
    private boolean alertChange100State;// 波幅预警状态

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Setters are named Above, Below and Reach while getters use the field names, so match them by
     * field when changing either side.
     */
    public void setAboveEnabled(boolean alertAboveState) {
        this.alertAboveState = alertAboveState;
    }

    public boolean isAlertAboveState() {
        return alertAboveState;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBelowEnabled(boolean alertBelowState) {
        this.alertBelowState = alertBelowState;
    }

    public boolean isAlertBelowState() {
        return alertBelowState;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setReachEnabled(boolean alertChange100State) {
        this.alertChange100State = alertChange100State;
    }

    public boolean isAlertChange100State() {
        return alertChange100State;
    }

    public String getExchange() {
        return key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setAbovePrice(String alertAbove) {
        this.alertAbove = alertAbove;
    }

    public String getName() {
        return name;
    }

    public void setBelowPrice(String alertBelow) {
        this.alertBelow = alertBelow;
    }

    public String getDecimal() {
        return df;
    }

    public void setReachPrice(String alertChange100) {
        this.alertChange100 = alertChange100;
    }

    public String getAlertAbove() {
        return alertAbove;
    }

    public String getAlertBelow() {
        return alertBelow;
    }

    public String getAlertChange100() {
        return alertChange100;
    }

    @Override
    public String toString() {
        // Prints every field, including all three flags.
        return "AlertPrice [key=" + key + ", code=" + code + ", name=" + name + ", df=" + df + ", alertabove=" + alertAbove
                + ", alertabove_state=" + alertAboveState + ", alertbelow=" + alertBelow + ", alertbelow_state=" + alertBelowState + ", alertchange100="
                + alertChange100 + ", alertchange100_state=" + alertChange100State + "]";
    }

}
