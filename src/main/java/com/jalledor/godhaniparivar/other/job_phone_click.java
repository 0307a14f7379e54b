/*
 * Callback contract with one method that hands a phone number string to its implementer.
 */
package com.jalledor.godhaniparivar.other;

public interface job_phone_click {
    void CallPhone(String phonenumber);

}
