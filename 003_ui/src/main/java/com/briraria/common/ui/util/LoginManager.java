/*
 * Holds the logged-in session's values in static fields with getters and setters, so any class in
 * the client reads the same user, server, rights and flags. Nothing is set here: values stay null
 * or false until a setter runs, and the fields carry no synchronization. isExistLoginRight is the
 * only method with logic, and it reads the rights code as a list of decimal digits.
 */
package com.briraria.common.ui.util;

/**
 * setter,getter for the variables which will be used often throughout the
 * client side
 *
 */
public class LoginManager{

	
	private static String currentUserId;

	public static String getCurrentUserId() {
		return currentUserId;
	}

	public static void setCurrentUserId(String currentUserId) {
		LoginManager.currentUserId = currentUserId;
	}
	
	/**
	 * Right codes are single digits so that several can be packed into one userRight value, one
	 * per decimal digit.
	 */
	public static final Integer USER_RIGHTS_NORMAL =1;//普通用户
	public static final Integer USER_RIGHTS_LISTENER=2;//监听管种
	public static final Integer USER_RIGHTS_MANAGER=3;//管理用户
	private static String userID;
	private static String typeID;
	private static String systemType;//系统类型
	private static boolean developMode;
    /**
     * One right code per decimal digit, e.g. 13 grants both 1 and 3. It must be set before
     * isExistLoginRight is called, since that method unboxes it.
     */
    private static Integer userRight;
    private static String version;
      public static Integer getUserRight() {
		return userRight;
	}
      
    /**
     * Peels digits off from the right. For userRight 13 and right 3, 13 % 10 = 3 matches and gives
     * true. For right 2, the digits 3 and then 1 fail, the value reaches 0 and the result is
     * false. A null userRight or right throws NullPointerException on unboxing.
     */
    public static boolean isExistLoginRight(Integer right){
    	int inUserRights=userRight.intValue();
    	while(inUserRights!=0){
        	int inRight=inUserRights%10;
        	if(inRight==right.intValue()) return true;
        	inUserRights=inUserRights/10;
        }
       return false;	
    }
      
	public static void setUserRight(Integer userRight) {
		LoginManager.userRight = userRight;
	}
	  public static boolean isDevelopMode() {
		return developMode;
	}



	public static void setDevelopMode(boolean developMode) {
		LoginManager.developMode = developMode;
	}



	public static String getTypeID() {
		return typeID;
	}



	public static void setTypeID(String typeID) {
		LoginManager.typeID = typeID;
	}



	public static String getSystemType() {
		return systemType;
	}



	public static void setSystemType(String systemType) {
		LoginManager.systemType = systemType;
	}



    /**
     * did mandatory job starts 2 b done or not
     */
    private static boolean need2StartJob;
    
    /**
     * who login successfully
     */
    private static String currentUserName;
    
    /**
     * login password
     */
    private static String password;
    
    /**
     * server that user logined in
     */
    private static String currentServer;
    
    /**
     * current user is Administrator or not
     */
    private static boolean admin;
    
    private static String pingNumber;
    
    /**
     * current user's serial number
     */
    private static String serialNumber;
    
    /**
     * 是否自动登陆
     */
    private static boolean directLogin;
    
    public static final int MIN_PASSWORD_LENGTH = 4;

    public static boolean isNeed2StartJob() {
        return need2StartJob;
    }

    public static void setNeed2StartJob(boolean need2StartJob) {
    	LoginManager.need2StartJob = need2StartJob;
    }

    /**
     * Returns the same value as getCurrentUserName; both read currentUserName.
     */
    public static String getCurrentUser() {
        return currentUserName;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
    	LoginManager.password = password;
    }

    public static String getCurrentServer() {
        return currentServer;
    }

    public static void setCurrentServer(String currentServer) {
    	LoginManager.currentServer = currentServer;
    }

    public static String getCurrentUserName() {
        return currentUserName;
    }

    public static void setCurrentUserName(String currentUserName) {
    	LoginManager.currentUserName = currentUserName;
    }

    public static boolean isAdmin() {
        return admin;
    }

    public static void setAdmin(boolean admin) {
    	LoginManager.admin = admin;
    }

    public static String getPingNumber() {
        return pingNumber;
    }

    public static void setPingNumber(String pingNumber) {
    	LoginManager.pingNumber = pingNumber;
    }

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void setSerialNumber(String serialNumber) {
    	LoginManager.serialNumber = serialNumber;
    }
    
	public static void setVersion(String version) {
		LoginManager.version = version;
	}
	public static String getVersion() {
		return version;
	}
}
