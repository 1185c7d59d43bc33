package nci.dsp.gxzc.catalog.entity;

/**
 * The filter entries of a query.
 */
public class MapBean {
	/**
	 * Each item becomes its own form parameter of the request.
	 */
	private Item[] items;

	public Item[] getItems() {
		return items;
	}

	public void setItems(Item[] items) {
		this.items = items;
	}
}
