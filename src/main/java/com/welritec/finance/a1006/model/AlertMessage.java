/*
 * Serializable holder for one alert message: id, title, message text, time and alert type, all
 * strings, with toString for logging.
 */
package com.welritec.finance.a1006.model;

import java.io.Serializable;

public class AlertMessage implements Serializable {

	private String id;
	private String title;
	private String msg;
	private String time;
	private String alertType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Writes msg despite its name, and setType below writes alertType, so bean-style property
	 * names differ from the getters.
	 */
	public void setContent(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setType(String alertType) {
		this.alertType = alertType;
	}

	@Override
	public String toString() {
		return "AlertMsg [_id=" + id + ", title=" + title + ", msg=" + msg
				+ ", time=" + time + ", alerttype=" + alertType + "]";
	}

}
