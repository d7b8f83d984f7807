/*
 * Deserialized by fastjson; RxSubscriber reads code first, then either data or message.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean;

/** The backend's answer: code 200 carries data, any other code is refused with a message. */
public class BaseResponseBean<T> {
    public int code;
    public String message;
    public T data;
}
