/*
 * Holds one API reply's envelope fields and parsed body; createError builds a ret -1 result whose
 * body is an empty string.
 */
package com.baidu.pandayoyo.abs;

public final class Response<T> {

    public int ret;
    public String msg;
    public T body;

    public int stime;
    public String skey;
    public int newpm;

    public static Response createError() {
        Response r = new Response();
        r.ret = -1;
        r.body = "";
        return r;
    }

}
