/*
 * Looks up a resource id by type and name in the app's own package. When getIdentifier returns 0
 * it logs name, type and package and prints a stack trace, but still returns 0 rather than
 * throwing.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.util.Log;

public class MResource {

	
	public static int getIdByName(Context context, String className,String name) {    
		String packageName = context.getPackageName() ;  
		if( context.getResources().getIdentifier(name, className, packageName) == 0){
			try {
				Log.e("laketony", name+ " : "+className+" : "+packageName);
				throw new Exception("can not find resources id") ;
			} catch (Exception e) {
				e.printStackTrace() ;
			}
		}
        
        return context.getResources().getIdentifier(name, className, packageName);    
    }  
}
