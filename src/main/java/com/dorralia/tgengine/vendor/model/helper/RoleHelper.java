package com.dorralia.tgengine.vendor.model.helper;

/**
 * Reserved role ids of the script: "RMAIN" is the main role the player picks, "RNULL" an empty
 * slot.
 */
public class RoleHelper {
	public static final String MAIN_ROLE_ID = "RMAIN";
	public static final String EMPTY_ROLE_ID = "RNULL";

	public static boolean isMainRole(String roleId) {
		return MAIN_ROLE_ID.equals(roleId);
	}

	public static boolean isRoleEmpty(String roleId) {
		return EMPTY_ROLE_ID.equals(roleId);
	}
}
