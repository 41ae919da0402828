/*
 * Implements SangoService by delegating to four API objects created once per instance. The two
 * login calls pass 1 as the extra argument, while the friend, lodge and mall calls pass 0.
 * getFriend also sorts a non-null result with Tool.sortFriendList before returning it.
 */
package com.belrevex.sango.service.impl;

import com.belrevex.sango.apis.MFriendFinderAPL;
import com.belrevex.sango.apis.SangoLodgeOfficerAPI;
import com.belrevex.sango.apis.SangoLonginAPI;
import com.belrevex.sango.apis.SangoMallAPI;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.LodgeOfficer;
import com.belrevex.sango.service.SangoService;
import com.belrevex.util.Tool;

import java.util.List;

import org.json.JSONObject;

/**
 * 个性化数据相关
 *
 */
public class SangoServiceImpl implements SangoService {
    MFriendFinderAPL friendApi=new MFriendFinderAPL();
    SangoLonginAPI longinApi = new SangoLonginAPI();
    SangoLodgeOfficerAPI lodgeOfficerAPI = new SangoLodgeOfficerAPI();
    SangoMallAPI mallAPI = new SangoMallAPI();

    @Override
    public List<FriendInfo> getFriend(String url, String uri, String user_id) {
        List<FriendInfo> d= friendApi.getFriend(url, uri, user_id,0);
        // A null list from the API is returned as is, so callers still have to check for null.
        if(d != null) {
            Tool.sortFriendList(d);
        }
        return d;
    }

    @Override
    public String getAuthToken(String pserver, String userId, String iid){
        // Passes 1, where most calls in this class pass 0. getRegisteData passes 1 as well.
        String authToken = longinApi.getAuthToken(pserver, userId, iid, 1);
        return authToken;
    }

    @Override
    public JSONObject getRegisteData(String pserver, String userId, String iid){
        JSONObject returnData = longinApi.getRegisterData(pserver, userId, iid, 1);
        return returnData;
    }



	/* (non-Javadoc)
	 * @see com.belrevex.sango.service.SangoService#getLodgeList(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	@Override
	public List<LodgeOfficer> getLodgeList(String url, String uri,String user_id, int inn_type) {
		// The extra 0 comes before inn_type, which is passed last.
		return lodgeOfficerAPI.getLodgeList(url, uri, user_id, 0, inn_type);
	}

    @Override
    public List<LodgeOfficer> getRecruitGgeneral(String pserver, String userId,
                                                 String iid) {
        // Returns the API's list unchanged; unlike getFriend, it is not sorted here.
        return lodgeOfficerAPI.getRecruitGgeneral(pserver, userId, iid, 0);
    }

    /*
     * 提交购买
     */
    @Override
    public void sureBuy(String url, String uri, String string){
        // Any result of mallAPI.sureBuy is dropped, so the caller learns of a problem only if the
        // call throws.
        mallAPI.sureBuy(url, uri, string, 0);
    }



}
