package cn.uc.gamesdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderContract {

    public static final String AUTHORITY = "cn.uc.gamesdk.provider.data";

    private ProviderContract() {
    }

    public static final class UserColumns implements BaseColumns {

        private UserColumns() {
        }

        public static final String USERNAME = "username";

        public static final String PASSWORD = "password";

        public static final String LAST_LOGIN = "lastlogin";

        public static final String ACCESS_TOKEN = "accesstoken";

        public static final String REFRESH_TOKEN = "refreshtoken";

        public static final String AUTO_LOGIN = "autologin";

        public static final String TOKEN_EXPIRED_TIME = "tokenexpiredtimeinsecs";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.uc.user";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.uc.user";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/users");

    }

}
