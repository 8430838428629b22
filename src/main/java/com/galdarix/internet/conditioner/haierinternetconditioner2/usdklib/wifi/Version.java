/*
 * Reads the platform API level once into SDK, taking SDK_INT by reflection and parsing the older
 * SDK string when that field is absent.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.wifi;

import android.os.Build;

public class Version
{

	public static final int SDK = get();

	private static int get()
	{
		try
		{
			return android.os.Build.VERSION.class.getField("SDK_INT").getInt(null);
		}
		catch (NoSuchFieldException nsfe)
		{
			return Integer.valueOf(android.os.Build.VERSION.SDK);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
