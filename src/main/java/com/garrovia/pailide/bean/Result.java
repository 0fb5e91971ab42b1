package com.garrovia.pailide.bean;

/** Envelope {code, msg, data, count} of the typed HttpRequest answers. */
public class Result<T> {

    public int code;
    public String msg;
    public T data;
    public int count;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg='" + msg + "', data=" + data + ", count=" + count + "}";
    }
}
