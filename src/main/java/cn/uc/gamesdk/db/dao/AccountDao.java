package cn.uc.gamesdk.db.dao;

import cn.uc.gamesdk.model.AccountInfo;

import java.util.ArrayList;

public interface AccountDao {

    public boolean insertAccount(AccountInfo account);

    public boolean deleteAccount(int keyId);

    public boolean updateAccount(AccountInfo account);

    public ArrayList<AccountInfo> queryAll();
    
}
