package com.baidu.pandayoyo;

// Maps each storage mode to the case number used by AppConfig's switches.
final class StorageModeSwitchMap {

	/**
	 * Indexed by mode value minus one.
	 */
	static final int[] modes = new int[StorageModes.values().length];

	static {
		try {
			// A missing constant leaves 0, matching no case.
			modes[StorageModes.PREFERENCES - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			modes[StorageModes.FILE - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
	}

}
