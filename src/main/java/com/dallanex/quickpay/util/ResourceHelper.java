/*
 * Looks up resource ids by type and name within the app's own package; getIdentifier returns 0
 * when no such resource exists.
 */
package com.dallanex.quickpay.util;

import android.content.Context;

public final class ResourceHelper {

	public static int getResourceId(Context context,String type,String variableName){
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(variableName, type, packageName);
	}
	
	public static int getDrawableId(Context context,String variableName){
		return getResourceId(context,"drawable",variableName);
	}
}
