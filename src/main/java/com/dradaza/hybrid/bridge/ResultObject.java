/*
 * Mutable holder pairing a res_sn string with an arbitrary value, both null until set; Keep stops
 * code shrinking from removing it.
 */
package com.dradaza.hybrid.bridge;

import androidx.annotation.Keep;

@Keep
public class ResultObject {
    private String res_sn = null;
    private Object value = null;

    public String getRes_sn() {
        return res_sn;
    }

    public Object getValue() {
        return value;
    }

    public void setRes_sn(String res_sn) {
        this.res_sn = res_sn;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
