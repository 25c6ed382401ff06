/*
 * Response envelope that JsonCallback accepts only when code equals "1".
 */
package com.ixnobex.cfgov.util.httputils;

import java.io.Serializable;

public class CouponResponse<T> implements Serializable {
    public String code;
    public T result;
}
