/*
 * Adds no members to Organize; its type alone sets these records apart.
 */
package nci.dsp.gxzc.catalog.services.data;

/**
 * findOperationByTime 返回的变更记录中的机构
 */
public class Organizeobj extends Organize {
	private static final long serialVersionUID = -1139808204856410457L;
}
