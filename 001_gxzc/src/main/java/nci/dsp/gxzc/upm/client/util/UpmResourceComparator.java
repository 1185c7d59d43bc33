/*
 * Orders UpmResourcesDTO objects by ascending getDisplayOrder, returning -1, 0 or 1; any other
 * element type fails the cast with ClassCastException.
 */
package nci.dsp.gxzc.upm.client.util;

import java.util.Comparator;

import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;

/**
 * UpmResourcesDTO对象的比较器。按照getDisplayOrder属性比较
 * 
 */
public class UpmResourceComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		UpmResourcesDTO dto1 = (UpmResourcesDTO) o1;
		UpmResourcesDTO dto2 = (UpmResourcesDTO) o2;
		if (dto1.getDisplayOrder() > dto2.getDisplayOrder()) {
			return 1;
		} else if (dto1.getDisplayOrder() == dto2.getDisplayOrder()) {
			return 0;
		} else {
			return -1;
		}
	}

}
