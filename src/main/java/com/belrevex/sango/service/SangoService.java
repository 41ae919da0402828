/*
 * Declares the friend, login-token, registration, lodge-officer and purchase calls that
 * SangoServiceImpl fulfils. Each takes server or path strings and a user id.
 */
package com.belrevex.sango.service;

import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.LodgeOfficer;

import java.util.List;

import org.json.JSONObject;

/**
 * 个性化数据相关
 *
 */
public interface SangoService {
    /**
     * The result may be null. SangoServiceImpl returns a null list unsorted.
     */
    List<FriendInfo> getFriend(String url, String uri, String user_id);

    public String getAuthToken(String pserver, String userId, String iid);
    public JSONObject getRegisteData(String pserver, String userId, String iid);

    public List<LodgeOfficer> getLodgeList(String url, String uri,String user_id, int inn_type);
    /**
     * 获取武将酒馆可招募武将信息
     */
    public List<LodgeOfficer> getRecruitGgeneral(String pserver, String userId, String iid);


    /**
     *提交购买
     */
    void sureBuy(String url, String uri, String string);
}
