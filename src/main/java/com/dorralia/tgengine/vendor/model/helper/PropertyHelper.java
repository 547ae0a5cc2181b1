/*
 * Compares a property's type string with the four tag constants below. Each check is false for a
 * null property, and the comparison is exact and case sensitive, so a type of "Int" matches none
 * of them.
 */
package com.dorralia.tgengine.vendor.model.helper;

import com.dorralia.tgengine.vendor.model.dsl.PropertyModel;

/**
 * The observed property types include int, string, void, object
 *
 */
public class PropertyHelper {
    /**
     * These are the values compared with PropertyModel.getType(); for example, RoleModel reports
     * ValueType_string for its fixed name, description and portrait keys.
     */
    public static final String ValueType_int = "int";
    public static final String ValueType_string = "string";
    public static final String ValueType_void = "void";
	public static final String ValueType_object = "object";

    public static boolean isIntProperty(final PropertyModel theProperty) {
        boolean isIntProperty = theProperty != null
                && PropertyHelper.ValueType_int.equals(theProperty.getType());
        return isIntProperty;
    }

    public static boolean isStringProperty(PropertyModel theProperty) {
        boolean isStringProperty = theProperty != null
                && PropertyHelper.ValueType_string
                .equals(theProperty.getType());
        return isStringProperty;
    }

    public static boolean isVoidProperty(final PropertyModel theProperty) {
        boolean isVoidProperty = theProperty != null
                && PropertyHelper.ValueType_void.equals(theProperty.getType());
        return isVoidProperty;
    }

	public static boolean isObjectProperty(final PropertyModel theProperty){
		boolean isObjectProperty = theProperty != null
				&& PropertyHelper.ValueType_object.equals(theProperty.getType());
		return isObjectProperty;
	}
}
