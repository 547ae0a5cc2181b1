/*
 * Abstract base for event-bus events, carrying one payload object that may be null and can be
 * replaced after construction.
 */
package com.dorralia.tgengine.eventbus.event;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 所有Event的基类<br/>
 * <p/>
 */
public abstract class BaseEvent {

    private Object mObject;

    public BaseEvent(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }
}
