/*
 * Holds int identifiers for two array resources, both compile-time constants.
 */
package com.baidu.pandayoyo;

public final class R$array {

	public static final int emoji = 0x7f0a0000;
	
    public final static int reply_txt = 0x7f0a0001;
    
}
