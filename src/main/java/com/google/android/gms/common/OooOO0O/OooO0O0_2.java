/*
 * Wraps a Context's package manager for lookups by package name and checks whether a package
 * belongs to a uid. The lookups pass NameNotFoundException straight to the caller.
 */
package com.google.android.gms.common.OooOO0O;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.OooOOO;

public class OooO0O0_2 
{
	@NonNull
	protected final Context OooO00o;

	public OooO0O0_2(@NonNull Context context) 
	{
		this.OooO00o = context;
	}

	@NonNull
	public ApplicationInfo OooO00o(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException 
	{
		return OooO00o.getPackageManager().getApplicationInfo(packageName, flags);
	}

	@NonNull
	public CharSequence OooO0O0(@NonNull String packageName) throws PackageManager.NameNotFoundException 
	{
		return OooO00o.getPackageManager().getApplicationLabel(OooO00o.getPackageManager().getApplicationInfo(packageName, 0));
	}

	@NonNull
	public PackageInfo OooO0OO(@NonNull String packageName, int i) throws PackageManager.NameNotFoundException 
	{
		return OooO00o.getPackageManager().getPackageInfo(packageName, i);
	}

	@TargetApi(value = 19)
	public final boolean OooO0Oo(int i, @NonNull String packageName) 
	{
		// When OooOOO.OooO0OO() is true, the check goes through AppOpsManager.checkPackage, which
		// throws SecurityException when the uid does not own the package. That exception becomes
		// false, but the NullPointerException for a missing service is not caught.
		if (OooOOO.OooO0OO()) 
		{
			try 
			{
				AppOpsManager appOpsManager = (AppOpsManager) OooO00o.getSystemService("appops");
				if (appOpsManager == null) 
				{
					throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
				}
				appOpsManager.checkPackage(i, packageName);
				return true;
			} catch (SecurityException e) 
			{
				return false;
			}
		}
		// Otherwise the uid's package list is searched for an exact match. A null name or a uid
		// with no packages gives false.
		String[] packageNames = OooO00o.getPackageManager().getPackagesForUid(i);
		if ((packageName == null) || (packageNames == null)) 
		{
			return false;
		}
		for (int i2 = 0; i2 < packageNames.length; i2++) 
		{
			if (packageName.equals(packageNames[i2])) 
			{
				return true;
			}
		}
		return false;
	}
}
