package cn.uc.gamesdk.db;

import android.provider.BaseColumns;

public final class AccountContract {
	
    // To prevent someone from accidentally instantiating the contract class,
    // provide a private constructor.
	private AccountContract() {}

    /* Inner class that defines the table contents */
    public static final class AccountColumns implements BaseColumns {
        private AccountColumns(){}
    	
    	public static final String username = "username";
    	public static final String password = "password";
        public static final String lastLogin = "lastlogin";
        public static final String autoLogin = "autologin";
        public static final String bindedUcid = "bindeducid";
    }

}
