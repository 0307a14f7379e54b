/*
 * Column names used by DataBase's table builders and queries, plus the name of a font file.
 */
package com.jalledor.godhaniparivar.database;

public class DataBaseField 
{
    public static final String GROUP_ID  = "group_ID";
    public static final String GROUP_NAME = "group_Name";


    public static final String id = "id";
    public static final String first_name  = "first_name";
    public static final String mobile = "mobile";
    public static final String address = "address";
    public static final String user_type = "user_type";
    public static final String user_count = "user_count";
    
    public static final String FONT_NAME = "Roboto-Light.ttf";
}
