/*
 * Carries one relation type string, stored as given in mRelationtype.
 */
package com.fennoren.ziliao.bean.EventMessage;

//修改关系事件
public class ChageRelationEvent {
    public String mRelationtype;

    public ChageRelationEvent(String relationType) {
        this.mRelationtype = relationType;
    }
}
