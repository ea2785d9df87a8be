/*
 * Holds the server endpoint addresses as constants; the login and password screens read them when
 * they build their POST requests.
 */
package com.tormetia.quiz;

public class API_CLASS {
    public static final String LOGIN_API = "https://www.backend.example/service.example/app/api/login.php?";
    public static final String SIGNUP_API = "https://service.example/app/api/test.php";
    public static final String Token = "https://service.example/app/api/update_firebasetoken.php?";
    public static final String Api_mobile = "https://www.backend.example/service.example/app/api/mobile_verify_api.php?";
    public static final String FORGOT_PASSWORD_API = "https://www.backend.example/service.example/app/api/forgotpass_api.php?";
}
