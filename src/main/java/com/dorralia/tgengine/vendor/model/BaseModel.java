package com.dorralia.tgengine.vendor.model;

import java.io.Serializable;

/**
 * 基类
 */
public interface BaseModel extends Serializable {

}
