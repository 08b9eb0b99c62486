/*
 * Prefixes and formats messages for a log tag. The constructor builds the prefix and finds the
 * lowest loggable level once, so later level checks never query Log again. OooO00o formats only
 * when DEBUG passes that check, while OooO0O0 always formats.
 */
package com.google.android.gms.common.OooOO0;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.OooOOO0;

import java.util.Locale;

public class OooO00o 
{
	private final String OooO0O0;
	private final OooOOO0 OooO0OO;
	private final String OooO00o;
	private final int OooO0Oo;

	public OooO00o(@NonNull String tag, @NonNull String... components) 
	{
		int componentLength = components.length;
		String componentString = componentLength == 0 ? "" : "[";
		for (int i = 0; i < componentLength; i++) 
		{
			String component = components[i];
			// A comma goes before every component but the first, because only the opening bracket
			// gives length 1. Components a and b give "[a,b] ", and no components give an empty
			// prefix.
			if (componentString.length() > 1) 
			{
				componentString += ",";
			}
			componentString += component;
		}
		if (componentLength > 0) {
			componentString += "] ";
		}
		OooO0O0 = componentString;
		OooO00o = tag;
		OooO0OO = new OooOOO0(tag);

		// lowest level that is loggable for the tag, or one past ASSERT
		int logLevel = Log.VERBOSE;
		while (logLevel <= Log.ASSERT && !Log.isLoggable(OooO00o, logLevel)) logLevel++;
		// If only INFO and up are loggable this is 4, so a DEBUG (3) check fails. If nothing is
		// loggable it is 8, and every check fails.
		OooO0Oo = logLevel;
	}

	public void OooO00o(@NonNull String text, @NonNull Object... objects) 
	{
		if(!OooO0Oo(Log.DEBUG))
			return;
		
		OooO0OO(text, objects);
	}

	public void OooO0O0(@NonNull String text, @NonNull Object... objects) 
	{
		OooO0OO(text, objects);
	}

	@NonNull
	protected String OooO0OO(@NonNull String string, @NonNull Object... objects) 
	{
		// Without arguments the text skips String.format, so a literal % in it is kept as is.
		if (objects != null && objects.length > 0) {
			string = String.format(Locale.US, string, objects);
		}
		return OooO0O0.concat(string);
	}

	public boolean OooO0Oo(int logLevel) 
	{
		return OooO0Oo <= logLevel;
	}
}
