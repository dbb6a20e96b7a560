/*
 * Mutable envelope fields and parsed body of one protocol call.
 */
package com.baidu.pandayoyo.abs;

public final class ProtocolResult
{
	public Object body;
    public int serverTime;
    public String sKey;
    public int newPm;
    
    public int ret;
    public String msg;
	
    /**
     * New instance per call: ret -1, empty body, other fields at defaults.
     */
    public static ProtocolResult failure()
    {
        ProtocolResult rst = new ProtocolResult();
        rst.ret = -1;
        rst.body = "";
        return rst;
    }

}
