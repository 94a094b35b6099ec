/*
 * Has no setters, so absent fields keep Java defaults; an answer without a code reads as 0, which
 * request treats as success.
 */
package com.dtk.lib_base.entity;

/**
 * The envelope of every answer: code 0 means success, msg tells why not, data is the payload.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
