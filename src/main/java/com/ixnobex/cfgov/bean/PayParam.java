/*
 * Holds a single String, tn, and prints it in toString.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class PayParam implements Serializable {

    public String tn;

    @Override
    public String toString() {
        return "PayParam{" +
                "tn='" + tn + '\'' +
                '}';
    }
}
