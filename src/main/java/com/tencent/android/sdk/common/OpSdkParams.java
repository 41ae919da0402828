/*
 * Keeps string parameters in insertion order: mKeys records the order in which keys were first
 * added and mParameters holds the values, so lookups work by key or by position.
 */
package com.tencent.android.sdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpSdkParams {

    private Map<String, String> mParameters = new HashMap<String, String>();
    
    private List<String> mKeys = new ArrayList<String>();

    /**
     * addParameters
     *
     * @param key String
     * @param value String
     */
    public void add(String key, String value) {
        // Re-adding a key only replaces its value: add a=1, b=2, then a=3 leaves size 2, with
        // getValue(0) returning "3".
        if (mKeys.contains(key)) {
            mParameters.put(key, value);
        } else {
            mKeys.add(key);
            mParameters.put(key, value);
        }
    }

    /**
     * remove
     *
     * @param key String
     */
    public void remove(String key) {
        mKeys.remove(key);
        mParameters.remove(key);
    }

    /**
     * getValue
     *
     * @param key String
     */
    public String getValue(String key) {
        String rlt = mParameters.get(key);
        return rlt;
    }

    /**
     * getValue
     *
     * @param location int
     */
    public String getValue(int location) {
        String key = mKeys.get(location);
        String rlt = mParameters.get(key);
        return rlt;
    }

    public int size(){
    	return mKeys.size();
    }
    
    public void clear(){
        mKeys.clear();
        mParameters.clear();
    }
}
