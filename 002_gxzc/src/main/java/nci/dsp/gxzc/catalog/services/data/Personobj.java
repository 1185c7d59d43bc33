package nci.dsp.gxzc.catalog.services.data;

/**
 * findOperationByTime 返回的变更记录中的人员
 */
public class Personobj extends Person {
	/**
	 * Adds no fields; the distinct type marks persons taken from change records.
	 */
	private static final long serialVersionUID = 6690154386571407011L;
}
