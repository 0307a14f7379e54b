package com.jalledor.godhaniparivar.other;

import java.util.List;

/**
 * A list of job entries as the server sends it: {"success":..,"message":..,"response":[..]}.
 */
public class MyFamilyJOBResponse {
    private Boolean success;
    private String message;
    private List<MyJOBResponse> response;

    public String getMessage() {
        return message;
    }

    public List<MyJOBResponse> getResponse() {
        return response;
    }

    public Boolean getSuccess() {
        return success;
    }
}
