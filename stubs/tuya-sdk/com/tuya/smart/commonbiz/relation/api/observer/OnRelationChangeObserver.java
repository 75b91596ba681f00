// Stand-in for the smart-home SDK's relation observer (not served): told of changes to the current
// home.
package com.tuya.smart.commonbiz.relation.api.observer;

import com.tuya.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onCurrentRelationNameChanged(String name);

    void onCurrentRelationRemoved(long gid, String name, boolean byCurrentUser);

    void onRelationShift(long gid, String name);

    void onNotifyAvailableRelationsChanged(List<RelationBean> relationList, RelationBean current);

    void onNotifyNoneRelation(boolean whenRemoved);
}
