/*
 * error sets msg; empty and a bare new Result leave it null, which getMsg returns.
 */
package com.fongmi.android.tv.bean;

public class Result {
    private String msg;

    public static Result error(String msg) {
        Result result = new Result();
        result.msg = msg;
        return result;
    }

    public static Result empty() {
        return new Result();
    }

    public String getMsg() {
        return msg;
    }
}
