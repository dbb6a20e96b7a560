/*
 * Keeps one Quota for the DEFAULT key type and one for every other type, chosen by select. All
 * members are static, so the object from getInstance carries no state.
 */
package com.baidu.pandayoyo.core;

public final class QuotaRegistry
{
    public static Quota defaultQuota = Quota.emptyInstance();

    public static Quota fallbackQuota = Quota.defaultInstance();

    private QuotaRegistry()
    {
    }

    // used by QuotaRegistryHolder
    QuotaRegistry( byte unused )
    {
        this();
    }

    public static QuotaRegistry getInstance()
    {
        return QuotaRegistryHolder.instance;
    }

    public static String getMessageFor( int keyType )
    {
        return select( keyType ).getMessage();
    }

    public static void update( int keyType, int code, String message )
    {
        Quota quota = select( keyType );
        // A lower code never overwrites: with code 3 stored, an update with 2 is ignored, and one
        // with 3 or more replaces both fields.
        if ( quota.getCode() <= code )
        {
            quota.setCode( code );
            quota.setMessage( message );
        }
    }

    public static String getSafeMessage( int keyType )
    {
        // Doubles a message shorter than six characters and otherwise appends its first six, e.g.
        // abc gives abcabc and abcdefgh gives abcdefghabcdef.
        String key = select( keyType ).getMessage();
        if ( key == null )
            return "";
        else if ( key.length() < 6 )
            return key + key;
        else
            return key + key.substring( 0, 6 );
    }

    private static Quota select( int keyType )
    {
        // keyType must be at least 1 and no larger than the KeyType count, or the array lookup
        // throws.
        switch ( KeyTypeIndex.indices[keyType - 1] )
        {
            case 1:
                return defaultQuota;
            default:
                return fallbackQuota;
        }
    }
}
