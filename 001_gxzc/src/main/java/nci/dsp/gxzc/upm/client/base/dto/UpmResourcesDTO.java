/*
 * Holds one resource row of the permission system: its name, address, owning and parent component,
 * display flags and order. Identity is resourceId alone. equals and hashCode ignore every other
 * field, so two instances with the same id but different names are equal and collapse to one entry
 * in a HashSet or HashMap.
 */
package nci.dsp.gxzc.upm.client.base.dto;

import nci.dsp.gxzc.upm.client.base.BaseDTO;

/**
 * T_GXZC_QXYY_RESOURCES实体类
 */
public class UpmResourcesDTO extends BaseDTO {
	/**
	 * 资源主键
	 */
	private String resourceId;

	/**
	 * 资源名称
	 */
	private String resourceName;

	/**
	 * 资源地址
	 */
	private String resourceDesc;

	/**
	 * 所属组件标识
	 */
	private String componentId;

	/**
	 * 父容器组件标识
	 */
	private String parentComponentId;

	/**
	 * 是否取父容器的地址，"1"为是
	 */
	private String isFromParentComponent;

	/**
	 * 是否有下级资源
	 */
	private String isParent;

	/**
	 * 打开方式，"1"为新窗口
	 */
	private String target;

	/**
	 * 图标
	 */
	private String icon;

	/**
	 * 显示顺序
	 */
	private int displayOrder;

	/**
	 * 无参数构造函数。
	 */
	public UpmResourcesDTO() {
		super("T_GXZC_QXYY_RESOURCES");
	}

	/**
	 * Builds an instance carrying only the id, which is enough to find the matching entry in a
	 * collection, since equality uses only resourceId.
	 */
	public UpmResourcesDTO(String resourceId) {
		super("T_GXZC_QXYY_RESOURCES");
		this.resourceId = resourceId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceDesc() {
		return resourceDesc;
	}

	public void setResourceDesc(String resourceDesc) {
		this.resourceDesc = resourceDesc;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getParentComponentId() {
		return parentComponentId;
	}

	public void setParentComponentId(String parentComponentId) {
		this.parentComponentId = parentComponentId;
	}

	public String getIsFromParentComponent() {
		return isFromParentComponent;
	}

	public void setIsFromParentComponent(String isFromParentComponent) {
		this.isFromParentComponent = isFromParentComponent;
	}

	public String getIsParent() {
		return isParent;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * displayOrder is a primitive int, so an order that was never set reads as 0.
	 */
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	final static private int PRIME = 31;

	@Override
	public int hashCode() {
		int result = 1;
		// Example: a null id hashes to 31, otherwise the result is 31 plus the id's String hash,
		// wrapping on overflow. This matches equals, so equal objects share a hash.
		result = PRIME * result + ((resourceId == null) ? 0 : resourceId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Because the classes must match exactly, a subclass instance is never equal to an
		// UpmResourcesDTO, which keeps equals symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final UpmResourcesDTO other = (UpmResourcesDTO) obj;
		// Two instances with null ids are equal; a null id and a non-null id are not.
		if (resourceId == null) {
			return other.resourceId == null;
		}
		return resourceId.equals(other.resourceId);
	}
}
