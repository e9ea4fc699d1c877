package com.cysano.framework.config;

/**
 * Plain holder for client and device identity values; no field is set or checked here, so any of
 * them may be null.
 */
public class AppInfo {
	/**
	 * 接口api username
	 */
	public String api_user;
	/**
	 * 接口api password
	 */
	public String api_pwd;
	/**
	 * 应用秘钥
	 */
	public String appKey;
	/**
	 * 当前版本（版本为阿拉伯数字）
	 */
	public int appVersionCode;
	/**
	 * 设备IMSI号
	 */
	public String imsi;
	/**
	 * 设备IMEI号
	 */
	public String imei;
	/**
	 * 用户ID
	 */
	public String uid;
	/**
	 * 应用来源ID
	 */
	public String sourceId;
	/**
	 * 版本号
	 */
	public String ver;
	/**
	 * 系统类型：如IOS,android
	 */
	public String os;
	/**
	 * 服务器地址
	 */
	public String serverAddress;
	/**
	 * 客户端操作系统版本
	 */
	public String osVersion;
	public String crc;
}
