/*
 * Maps execution outcomes to four-character status codes; each code sits in a mutable field shared
 * by every user of that constant.
 */
package com.lorbevia.dictionary.enums;

public enum ExecutionStatusCode {

    SUCCESS("0000"),
    UNKNOWN("----");

    private String statusCode;

    ExecutionStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public final String getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
