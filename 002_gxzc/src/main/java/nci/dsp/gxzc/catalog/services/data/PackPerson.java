/*
 * Serializable holder that pairs a Person with a JSON text; each field is set and read on its own
 * and stays null until set. A non-null Person must itself be serializable for the holder to
 * serialize.
 */
package nci.dsp.gxzc.catalog.services.data;

import java.io.Serializable;

public class PackPerson implements Serializable {
	private static final long serialVersionUID = -7145906369396606774L;
	private Person person;
	private String jsondata;

	public Person getPerson() {
		return person;
	}

	public String getJsondata() {
		return jsondata;
	}

	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
}
