package com.jalledor.godhaniparivar.other;

import java.util.List;

/**
 * A list of bios as the server sends it: {"success":..,"message":..,"response":[..]}.
 */
public class MyFamilyResponse {
    private Boolean success;
    private String message;
    private List<MyBioResponse> response;

    public String getMessage() {
        return message;
    }

    public List<MyBioResponse> getResponse() {
        return response;
    }

    public Boolean getSuccess() {
        return success;
    }
}
