package com.dorralia.tgengine.vendor.interpreter;

import java.util.regex.Pattern;

/**
 * 提供的用于对文本进行正则匹配的表达式模式
 */
public class Patterns {

    /*
    记录条件表达式的模式，比如【$[a==1]事件表达式[foo]$】之类。
    */
    public final static Pattern ExpressionPattern = Pattern.compile("^\\$\\[([^\\[\\]]*)\\]([^\\[]*)\\[([^\\[\\]]*)\\]\\$$");


    /*
    记录数学表达式的模式，MathExpression用于书写各种数学表达式，比如【$MATH[result]=[x+2015*x-x]事件表达式[foo]$】
    */
    public final static Pattern MathPattern = Pattern.compile("^\\$MATH\\[([^\\[\\]]*)\\]=\\[([^\\[\\]]*)\\]([^\\[]*)\\[([^\\[\\]]*)\\]\\$$");

}
