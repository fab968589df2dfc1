/*
 * Plain stream record: ids plus int status, type and role codes.
 */
package com.calsazo.livemeeting.sdk.model;

public class StreamMo extends BaseMo {
	public String uid;
	public String streamId;
	public int status;
	public int type;
	public int roleType;
	public int connType;
}
