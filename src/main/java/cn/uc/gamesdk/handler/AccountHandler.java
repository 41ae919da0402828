package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.db.GameAccountStore;
import cn.uc.gamesdk.db.UserDatabase;
import cn.uc.gamesdk.db.dao.AccountDao;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountHandler {

    private static final String LOG_TAG = "AccountHandler";

    private List<AccountInfo> accounts;
    private Context context;
    private UserDatabase localDao;
    private GameAccountStore ucDao;

    public AccountHandler(Context context, int useDbType) {
        this.context = context;
        localDao = new UserDatabase(context);
        ucDao = new GameAccountStore(context);

        loadAccounts(useDbType);
    }

    public void refresh(int useDbType) {
        loadAccounts(useDbType);
    }

    public List<AccountInfo> getAccounts() {
        return accounts;
    }

    private void loadAccounts(int useDbType) {
        AccountDao accountDao = daoForType(useDbType);
        accounts = accountDao.queryAll();
    }

    public List<AccountInfo> fetchAccounts(int useDbType) {
        loadAccounts(useDbType);
        return accounts;
    }

    public void saveAccount(AccountInfo info, int dbType) {
        int idx = indexOfUsername(info.getUsername());

        AccountDao accountDao = daoForType(dbType);
        FileLogger.debug(LOG_TAG, "db type:" + dbType);
        if (idx == -1) {
            // new account, put it in:
            accountDao.insertAccount(info);
        } else {
            if (dbType == 0 && existsInUc(info.getUsername())) {
                info.setTokenState(1);
            }
            accountDao.updateAccount(info);
        }

        if (dbType == 1) {
            // Mirror the UC account into the local store
            String ucid = info.getUcid();
            if (ucid != null && ucid.length() > 0) {
                int id4UcId = -1;
                ArrayList<AccountInfo> tmp = localDao.queryAll();
                for (int idx1 = 0; idx1 < tmp.size(); idx1++) {
                    if (tmp.get(idx1).getUsername().equalsIgnoreCase(ucid)) {
                        id4UcId = idx1;
                        break;
                    }
                }

                AccountInfo ai = new AccountInfo();
                ai.setStoreType(1);
                ai.setUsername(info.getUcid());
                ai.setTokenState(1);
                if (id4UcId < 0) {
                    ai.setNickname(info.getNickname());
                    localDao.insertAccount(ai);
                } else {
                    localDao.updateAccount(ai);
                }
            }
        }
    }

    public boolean removeAccount(String username, int dbType) {
        boolean result = false;

        int idx = indexOfUsername(username);

        AccountDao accountDao = daoForType(dbType);
        if (idx >= 0) {
            int id = accounts.get(idx).getId();
            accountDao.deleteAccount(id);
            accounts.remove(idx);
            result = true;
        }
        return result;
    }

    private int indexOfUsername(String username) {
        int index = -1;
        for (int i = 0; i < accounts.size(); i++) {
            String cmpUsername = accounts.get(i).getUsername();
            if (cmpUsername.equalsIgnoreCase(username)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private AccountDao daoForType(int useDbType) {
        return (useDbType == 1) ? ucDao : localDao;
    }

    private boolean existsInUc(String username) {
        List<AccountInfo> tmp = ucDao.queryAll();
        for (int i = 0; i < tmp.size(); i++) {
            if (tmp.get(i).getUcid().equalsIgnoreCase(username)) {
                return true;
            }
        }
        return false;
    }

}
