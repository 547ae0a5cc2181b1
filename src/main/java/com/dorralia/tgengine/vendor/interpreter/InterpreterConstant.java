/*
 * Holds the separator strings that join several parameters; the OR separator escapes its pipe for
 * regex use.
 */
package com.dorralia.tgengine.vendor.interpreter;

/**
 * 提供解释器相关所有依赖的常量
 */
public class InterpreterConstant {

    //多个参数之间的连接符
    public static final String SEPARATOR_UNDERLINE = "@_@";
    public static final String SEPARATOR_AND = "@&@";
    public static final String SEPARATOR_OR = "@\\|@";


}
