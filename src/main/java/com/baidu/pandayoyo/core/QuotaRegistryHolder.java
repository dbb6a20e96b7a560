/*
 * Creates the registry singleton when this class first loads, on the first getInstance call.
 */
package com.baidu.pandayoyo.core;

final class QuotaRegistryHolder
{
    static QuotaRegistry instance = new QuotaRegistry( (byte) 0 );
}
