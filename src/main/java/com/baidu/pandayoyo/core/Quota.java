/*
 * A mutable code and message pair. Both factories give code 0 and the same message but as separate
 * objects, so the two registry entries start equal and then change independently.
 */
package com.baidu.pandayoyo.core;

import java.io.Serializable;

public final class Quota implements Serializable
{
    private int code;
    private String message;

    private static Quota of( String message )
    {
        Quota quota = new Quota();
        quota.code = 0;
        quota.message = message;
        return quota;
    }

    public static Quota emptyInstance()
    {
        return of( "" );
    }

    public static Quota defaultInstance()
    {
        return of( "" );
    }

    public final int getCode()
    {
        return code;
    }

    public final void setCode( int code )
    {
        this.code = code;
    }

    public final void setMessage( String message )
    {
        this.message = message;
    }

    public final String getMessage()
    {
        return message;
    }
}
