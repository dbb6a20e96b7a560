/*
 * Static helpers that build an MTOP service and read the stored registration id, returning null or
 * false instead of throwing when the context is null or any call fails.
 */
package org.android.agoo.client;

import android.content.Context;
import android.text.TextUtils;

public class AgooClientHelper {

	public static final org.android.agoo.IMtopService getMtopService(Context context) {
		org.android.agoo.IMtopService mtopService =null;
		try{
			if(context !=null){
				// The context is only checked for null, not passed on; any Throwable from creating
				// or casting the instance leaves null.
				mtopService = (org.android.agoo.IMtopService)org.android.agoo.util.ReflectHelper.newInstance("org.android.agoo.impl.MtopService");
			}
			
		}catch(Throwable e){}
		return mtopService;
	}
	
	public static final String getRegistrationId(Context context) {
		String registrationId = null;
		try {
			if (context != null) {
				registrationId = org.android.AgooSettings.getRegistrationId(context);
			}
		} catch (Throwable e) {
		}

		return registrationId;
	}
	
	public static final boolean isRegistered(Context context) {
		boolean registered = false;
		try {
			if (context != null) {
				String rid = org.android.AgooSettings.getRegistrationId(context);
				// A null or empty id both count as not registered.
				if (!TextUtils.isEmpty(rid)) {
					registered = true;
				}
			}
		} catch (Throwable e) {
		}

		return registered;
	}

}
