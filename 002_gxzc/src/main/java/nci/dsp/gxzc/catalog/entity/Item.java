package nci.dsp.gxzc.catalog.entity;

/**
 * One key/value filter entry of a query.
 */
public class Item {
	/**
	 * Sent as a form parameter name, for example displayName.
	 */
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
