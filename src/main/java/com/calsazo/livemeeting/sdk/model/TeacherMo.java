/*
 * Plain teacher profile record: ids, names, avatarUrl and integer counters, with no behavior of
 * its own.
 */
package com.calsazo.livemeeting.sdk.model;

public class TeacherMo extends BaseMo {

	/**
	 * 老师id
	 */
	public String teacherId;
	/**
	 * 房间名称
	 */
	public String roomName;
	/**
	 * 老师昵称
	 */
	public String nickname;
	public String teacherName;
	public String avatarUrl;
	public int courseYear;
	public int followNum;
	public int teacherStar;
	public int gender;
}
