/*
 * Persists the login session and user details in one private SharedPreferences file, one key per
 * field, through paired setters and getters. Every setter writes through a single shared editor
 * and commits at once, so the value is on disk before the call returns. Getters read the same
 * preferences and fall back to null for strings and false for the two flags. Helper writes the
 * session here after login and clears part of it on logout.
 */
package com.dranolio.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String USER_TYPE = "user_type";
    private static final String PREF_NAME = "red-pay-app";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String USER_NAME = "user_name";
    private static final String LOGIN_MOBILE = "login_mobile";
    private static final String EMAIL_ID = "email_id";
    private static final String PIN_CODE = "pin_code";
    private static final String CITY = "city";
    private static final String ADDRESS = "address";
    private static final String KYC_VERIFIED = "key_verified";
    private static final String IS_WELCOME = "is_welcome";
    private static final String USER_PROFILE = "user_profile";
    private static final String COMPANY_ID = "company_id";
    private static final String COMPANY_NAME = "company_name";
    private static final String LOGIN_PASSWORD = "login_password";
    /**
     * MODE_PRIVATE limits the file to this app's user ID.
     */
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this.context = context;
        // Android returns the same SharedPreferences object for a given name within a process, so
        // separate PrefManager instances see each other's writes immediately.
        preferences = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor serves every setter, and because each setter commits straight away, no edit
        // stays pending for a later call.
        editor = preferences.edit();
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        // commit writes synchronously on the calling thread and returns whether it succeeded;
        // every setter here drops that result.
        editor.commit();
    }

    public boolean isLoggedIn() {
        // false when the key is absent, for example on first launch or after app data is cleared.
        return preferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setUserName(String userName) {
        // Passing null, as logout does, removes the key instead of storing a value.
        editor.putString(USER_NAME, userName);
        editor.commit();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, null);
    }

    public void setUserProfile(String userProfile) {
        editor.putString(USER_PROFILE, userProfile);
        editor.commit();
    }

    public String getUserProfile() {
        return preferences.getString(USER_PROFILE, null);
    }

    public void setCompanyName(String companyName) {
        editor.putString(COMPANY_NAME, companyName);
        editor.commit();
    }

    public String getCompanyName() {
        return preferences.getString(COMPANY_NAME, null);
    }

    public void setCompanyId(String companyId) {
        editor.putString(COMPANY_ID, companyId);
        editor.commit();
    }

    public String getCompanyId() {
        return preferences.getString(COMPANY_ID, null);
    }

    public void setUserType(String userType) {
        editor.putString(USER_TYPE, userType);
        editor.commit();
    }

    public String getUserType() {
        return preferences.getString(USER_TYPE, null);
    }

    public void setLoginMobile(String loginMobile) {
        editor.putString(LOGIN_MOBILE, loginMobile);
        editor.commit();
    }

    public String getLoginMobile() {
        return preferences.getString(LOGIN_MOBILE, null);
    }

    public void setEmailId(String emailId) {
        editor.putString(EMAIL_ID, emailId);
        editor.commit();
    }

    public String getEmailId() {
        return preferences.getString(EMAIL_ID, null);
    }

    public void setPinCode(String pinCode) {
        editor.putString(PIN_CODE, pinCode);
        editor.commit();
    }

    public String getPinCode() {
        return preferences.getString(PIN_CODE, null);
    }

    public void setCity(String city) {
        editor.putString(CITY, city);
        editor.commit();
    }

    public String getCity() {
        return preferences.getString(CITY, null);
    }

    public void setAddress(String address) {
        editor.putString(ADDRESS, address);
        editor.commit();
    }

    public String getAddress() {
        return preferences.getString(ADDRESS, null);
    }

    public void setLoginPassword(String password) {
        // Holds the password exactly as Helper received it at login, next to the mobile number.
        editor.putString(LOGIN_PASSWORD, password);
        editor.commit();
    }

    public String getLoginPassword() {
        return preferences.getString(LOGIN_PASSWORD, null);
    }

    public void setKycVerified(String kycVerified) {
        editor.putString(KYC_VERIFIED, kycVerified);
        editor.commit();
    }

    public String getKycVerified() {
        return preferences.getString(KYC_VERIFIED, null);
    }

    public void setIsWelcome(boolean isWelcome) {
        editor.putBoolean(IS_WELCOME, isWelcome);
        editor.commit();
    }

    public boolean isWelcome() {
        // Stays false until setIsWelcome(true) is called.
        return preferences.getBoolean(IS_WELCOME, false);
    }
}
