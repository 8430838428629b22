package com.galdarix.uhome.updevice;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f0f01e0;
	}
	public static final class array {
		public static final int hostname = 0x7f03000a;
	}
	
}
