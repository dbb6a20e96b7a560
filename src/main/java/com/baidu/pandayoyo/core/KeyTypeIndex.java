/*
 * Maps each 1-based key type to the case QuotaRegistry.select switches on; an absent constant
 * leaves its entry at 0, which select treats as fallback.
 */
package com.baidu.pandayoyo.core;

final class KeyTypeIndex
{
    static final int[] indices = new int[KeyType.values().length];

    static
    {
        try
        {
            indices[KeyType.DEFAULT - 1] = 1;
        } catch ( NoSuchFieldError e )
        {
        }
        try
        {
            indices[KeyType.FALLBACK - 1] = 2;
        } catch ( NoSuchFieldError e )
        {
        }
    }
}
