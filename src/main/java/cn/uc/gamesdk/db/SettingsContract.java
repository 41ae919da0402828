package cn.uc.gamesdk.db;

import android.provider.BaseColumns;

public final class SettingsContract {
    // To prevent someone from accidentally instantiating the contract class,
    // provide a private constructor.
	private SettingsContract() {}

    /* Inner class that defines the table contents */
    public static final class SettingsColumns implements BaseColumns {
        private SettingsColumns(){}
    	
    	public static final String lastUpdate = "lastupdate";
    	public static final String mobileNum = "mobilenum";
        public static final String kValue = "kvalue";
        public static final String uValue = "uvalue";
        public static final String lValue = "lvalue";
        public static final String imsi = "imsi";
        public static final String downUrl = "downurl";
        public static final String referUrl = "referurl";
        public static final String delayDown = "delaydown";
        public static final String delayLogin = "delaylogin";
    }

}
