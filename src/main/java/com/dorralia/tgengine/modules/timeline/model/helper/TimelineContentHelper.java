package com.dorralia.tgengine.modules.timeline.model.helper;

import android.text.TextUtils;

import com.dorralia.tgengine.vendor.interpreter.VarInterpreter;
import com.dorralia.tgengine.vendor.model.interpret.var.BaseVar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimelineContentHelper {

	/* 当前游戏的时间轴里正则表达式匹配的对象 */
	protected static final Pattern sExpPattern = Pattern
			.compile("\\$\\{(.*?)\\}");

	/**
	 * 解析时间轴文本里的表达式内容
	 * 
	 * @param text
	 */
	public static String parse(String text) {

		if (!TextUtils.isEmpty(text)) {
			Matcher matcher = sExpPattern.matcher(text);

			// Each ${...} expression is evaluated, and replace() swaps every identical
			// copy of it. A null value becomes empty text.
			while (matcher.find()) {
				String exp = matcher.group(1);
				BaseVar varname = VarInterpreter.getLeftVarInExpression(exp);
				String value = VarInterpreter.getStringValueOfVar(varname);

				text = text.replace(String.format("${%s}", exp),
						value != null ? value : "");
			}
		}

		return text;
	}

}
