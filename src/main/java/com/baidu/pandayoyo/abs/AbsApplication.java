package com.baidu.pandayoyo.abs;

import android.app.Application;

import com.baidu.pandayoyo.db.DatabaseHelper;

/**
 * The Class AbsApplication.
 * @param <B> the database type
 */
public abstract class AbsApplication<B extends DatabaseHelper> extends Application {
	
	/**
	 * Null until onCreate runs. It is set before createDatabase, so it is set even if that call
	 * throws.
	 */
	protected static AbsApplication instance = null;
	
	public static int versionCode = 0;
	
	public static String channelName = "";
	
	private boolean initialized = false;

	private B database = null;
	
	/**
	 * Gets the single instance of AbsApplication.
	 * @return single instance of AbsApplication
	 */
	public static AbsApplication getInstance() {
		return instance;
	}
	
	/**
	 * Creates the database.
	 * @return the database
	 */
	public abstract B createDatabase();
	
	/**
	 * Gets the database.
	 * @return the database
	 */
	public final DatabaseHelper getDatabase() {
		// Null if createDatabase threw in onCreate.
		return database;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		try {
			// Creates the database at most once per instance. If createDatabase throws, the
			// exception is only printed, and both initialized and database stay unset.
			if (!initialized) {
				instance = this;
				
				database = createDatabase();
			}
			
			initialized = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
