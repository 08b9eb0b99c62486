/*
 * Tells whether the app runs as an instant app, caching the answer together with the application
 * context it was computed for; a call with a different application context recomputes it. When
 * OooOOO.OooO0oo() is true the package manager answers; otherwise the answer depends on whether
 * the instant-apps runtime class loads.
 */
package com.google.android.gms.common.OooOO0O;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.OooOOO;

public class OooO00o 
{
	private static Context OooO00o;
    @Nullable
	private static Boolean OooO0O0;

    public static synchronized boolean OooO00o(@NonNull Context context)
	{
		Context context2 = context.getApplicationContext();
		if (OooO0O0 != null && OooO00o != null && OooO00o == context2) 
		{
			return OooO0O0;
		}
		OooO0O0 = null;
		if (OooOOO.OooO0oo()) 
		{
			OooO0O0 = Boolean.valueOf(context2.getPackageManager().isInstantApp());
		}
		else
        {
			try 
			{
				context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				OooO0O0 = Boolean.TRUE;
			} catch (ClassNotFoundException e) 
			{
				OooO0O0 = Boolean.FALSE;
			}
		}

		OooO00o = context2;
		return OooO0O0;
	}
}
