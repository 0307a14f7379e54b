package com.jalledor.godhaniparivar.other;

/**
 * The server's answer to a save: {"error":false,"error_msg":"..."}.
 */
public class JobResponse {
    private boolean error;
    private String error_msg;

    public boolean getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }
}
