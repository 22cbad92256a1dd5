/*
 * Declares a single implicitly public static final application ID string constant.
 */
package com.quaranor.func;

public interface KeyStore {
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
}
