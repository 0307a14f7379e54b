/*
 * Central table of constants and mutable static values: service endpoint strings, short string
 * keys, screen-state flags and a mobile-number pattern. The service endpoints are all built from
 * mainS and mainU, so changing the base string moves every derived service address together. Other
 * classes read these fields directly; for example, AlarmReceiver reads LN as a preference key.
 */
package com.jalledor.godhaniparivar.other;

public class AModel {
    public static final String mainS = "https://family.example/";
    /**
     * Private base ending in '?', so each service constant below only has to append a single
     * Service=name query parameter.
     */
    private static final String mainU = mainS + "WebServices/GetService.php?";
    public static final String DEDP = mainU + "Service=deletePhotosForUser";

    public static final String updatePD = mainU + "Service=updateUserProfile";
    public static final String sEL = mainU + "Service=getAllEvents";
    public static final String sDP = mainU + "Service=getUserPhoto";
    public static final String sID = mainU + "Service=getisDoner";
    public static final String sPD = mainU + "Service=getUserProfile";
    public static final String sUD = mainU + "Service=getUserDetailByBloodgroup";
    public static final String sBG = mainU + "Service=getBloodGRoupCount";
    public static final String sUP = mainU + "Service=getUploadUserProfilePhoto";

    public static final String sFC = mainU + "Service=getFamilyMemberCountbyVillage";
    public static final String sGV = mainU + "Service=getVillgaNameWithFamilyCount";
    public static final String sFD = mainU + "Service=getFamilyDetailByFamilyLeader";
    public static final String sLG = mainU + "Service=login";
    public static final String sOT = mainU + "Service=loginWithOTP";
    public static final String sRO = mainU + "Service=getOTP";
    public static final String allmember = mainU + "Service=getAllMember";

    /**
     * Plain string keys; AlarmReceiver uses LN as the SharedPreferences key that holds the stored
     * language tag.
     */
    public static final String LN = "LN";
    public static final String AM = "AM";
    public static final String OT = "OTP";

    public static final String UM = "UM";
    public static final String UI = "UI";

    public static final String RIP = "RIP";
    public static final String RI = "RI";
    public static final String UT = "UT";
    public static final String UG = "UG";


    /**
     * Mutable static flags, all false at class load. Because they are boxed Boolean, any code can
     * also set one to null, and a later plain if test on it would then throw on unboxing.
     */
    public static  Boolean isFirst = false;
    public static Boolean isSetting = false;
    public static Boolean isVillageDetails = false;
    public static Boolean isFamilyDetails = false;
    public static Boolean isDonarList = false;
    /**
     * Matches exactly ten ASCII digits: a ten-digit string passes, while nine digits, eleven
     * digits or a leading + fails.
     */
    public static String mobileEx = "^[0-9]{10}$";
    /**
     * Empty until some code assigns them.
     */
    public static String VILLAGE_NAME_ID = "";
    public static String BLOOD_ID = "";
    public static int N = 1000000;
    /**
     * Non-final strings holding short names such as vID; any reassignment changes the value for
     * every later reader.
     */
    public static String VILLAGE_ID = "vID";
    public static String FID = "fID";
    public static String MID = "mID";
    public static String FNAME = "fName";
    public static String isLogin = "isLogin";
    /**
     * Relative path beginning with a slash; no base directory is attached here.
     */
    public static String profileImagePath = "/MyFamily/profile";
    // Advertisements
    public static String link = "https://ads.example/getads_A.php";
    public static String clicks = "https://ads.example/Insert_Clicks.php";
    public static String image_link = "https://ads.example/";
    // Information
    public static String image_link_info = "https://family.example/infoimg/";
    public static String INFO_link = "https://family.example/WebServices/information.php";

    // Marriage
    public static String mrg = "https://family.example/WebServices/marriage_wsx.php";
    public static String mrg_image = "https://family.example/WebServices/marriage/";

    /**
     * Same shape as the marriage pair: a service script address plus an image base ending in a
     * slash, so a file name can be appended directly.
     */
    public static String jobLink = "https://family.example/WebServices/job_wsx.php";
    public static String jobLink_image = "https://family.example/WebServices/job/";
}
