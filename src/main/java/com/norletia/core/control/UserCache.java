/*
 * Caches room users in a ConcurrentHashMap keyed by uid, so concurrent reads and writes need no
 * outside locking. The list-based add and remove methods skip null entries and empty uids.
 * putUser, getUser and removeUser hand their key straight to the map, which throws
 * NullPointerException on a null key.
 */
package com.norletia.core.control;

import android.text.TextUtils;

import com.norletia.open.api.model.ABCUserMo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// 按 uid 缓存房间内的用户
public class UserCache {
  private ConcurrentHashMap<String,ABCUserMo> userMap;
  public UserCache(){
    userMap = new ConcurrentHashMap<>();
  }
  public void addUsers(List<ABCUserMo> users){
    if(users!=null){
      for(ABCUserMo abcUserMo:users){
        if(abcUserMo!=null&&!TextUtils.isEmpty(abcUserMo.uid)){
          userMap.put(abcUserMo.uid,abcUserMo);
        }
      }
    }
  }
  /**
   * Caches the user by uid, replacing any existing entry for that uid.
   */
  public void addUser(ABCUserMo abcUserMo){
    if(abcUserMo!=null&&!TextUtils.isEmpty(abcUserMo.uid)){
      userMap.put(abcUserMo.uid,abcUserMo);
    }
  }
  public void removeUser(String uid){
    userMap.remove(uid);
  }
  public ABCUserMo getUser(String uid){
    // Returns the stored object itself, so in-place changes such as the dispatcher's ustatus
    // writes are visible to every holder.
    return  userMap.get(uid);
  }

  public void putUser(ABCUserMo abcUserMo) {
    // Unlike addUser, there are no checks: a null user or null uid throws, and an empty uid is
    // stored as a key.
    userMap.put(abcUserMo.uid,abcUserMo);
  }

  public void removeUsers(List<ABCUserMo> ids) {
    if(ids!=null){
      for(ABCUserMo abcUserMo:ids){
        if(abcUserMo!=null&&!TextUtils.isEmpty(abcUserMo.uid)){
          userMap.remove(abcUserMo.uid);
        }
      }
    }
  }

  public void removeUserIds(List<String> ids) {
    if(ids!=null){
      for(String abcUserMo:ids){
        if(!TextUtils.isEmpty(abcUserMo)){
          userMap.remove(abcUserMo);
        }
      }
    }
  }
  public void removeUserIdArray(String[] ids){
    if(ids!=null){
      for(String abcUserMo:ids){
        if(!TextUtils.isEmpty(abcUserMo)){
          userMap.remove(abcUserMo);
        }
      }
    }
  }
}
